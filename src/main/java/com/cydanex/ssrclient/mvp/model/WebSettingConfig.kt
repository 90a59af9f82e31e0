package com.cydanex.ssrclient.mvp.model

/**
 * payShow is stored as text, while isRegiest is a Boolean inferred from its false default.
 */
class WebSettingConfig() {
    //关于我们
    var about: String = ""
    //首页
    var homeUrl: String = ""
    //付费帮助
    var helpUrl: String = ""
    //邮箱
    var email: String = ""
    //注册方式
    var regiestWay: String = ""
    //激活中心
    var cardMoreUrl: String = ""
    //是否打开在线充值
    var payShow: String = ""
    //控制是否允许注册
    var isRegiest = false
    //判断是否使用国内站点
    var useInChina: Boolean = false
    //判断是否是中国 IP
    var isIPInChina = false
}
