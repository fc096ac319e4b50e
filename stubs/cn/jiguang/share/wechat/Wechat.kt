// Stand-in for the JiGuang share SDK's WeChat platform names (not served).
package cn.jiguang.share.wechat

object Wechat {
    const val Name = "Wechat"
}

object WechatMoments {
    const val Name = "WechatMoments"
}
