// Stand-in for the JiGuang share SDK's QQ platform names (not served).
package cn.jiguang.share.qqmodel

object QQ {
    const val Name = "QQ"
}

object QZone {
    const val Name = "QZone"
}
