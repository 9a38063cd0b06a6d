package app.common.main.feature.vip.presenter

/**
 * The VIP screens' presenter: they create one and hold it, and call nothing on it.
 */
class VipPresenter
