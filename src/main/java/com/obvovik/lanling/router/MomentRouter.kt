package com.obvovik.lanling.router

import android.app.Application
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.obvovik.lanling.feature.topic.activity.TopicSearchActivity

/** The moment pages' routes (group "moment"), handed to ARouter as the app starts. */
object MomentRouter : IRouteGroup {
    const val TOPIC_SEARCH = "/moment/topic_search"
    const val REQUEST_CODE_TOPIC_SEARCH = 1001

    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas[TOPIC_SEARCH] = RouteMeta.build(RouteType.ACTIVITY, TopicSearchActivity::class.java, TOPIC_SEARCH, "moment", -1, Int.MIN_VALUE)
    }

    /**
     * Starts ARouter for the app and adds these routes; ARouter's own service routes (its
     * interceptor service) go in first, as the route plugin of a phone's build hands them over.
     */
    @JvmStatic
    fun init(application: Application) {
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        ARouter.init(application)
        ARouter.getInstance().addRouteGroup(this)
    }
}
