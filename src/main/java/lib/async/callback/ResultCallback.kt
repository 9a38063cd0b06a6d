package lib.async.callback

/** The outcome of a call's start: any result, or the error that ended it. */
interface ResultCallback : base.common.util.net.callback.ResultCallback<Any?>
