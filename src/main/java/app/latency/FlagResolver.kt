/*
 * Picks a flag image resource for a server from its name prefix or its two-letter flag code,
 * trying the countries in a fixed order and returning -1 when nothing matches.
 */
package app.latency

import thor.vpn.free.secure.proxy.R

object FlagResolver {
    fun getFlagResource(flag: String?, name: String?): Int {
        // Each test accepts either a name prefix or an exact flag code, and the first match wins.
        // For example, name "usa-1" with flag "jp" gives the US flag because that test comes
        // first. A name starting with "auto" beats any flag. The prefix match is case-sensitive.
        if (name?.startsWith("auto") == true || flag == "auto") {
            return R.mipmap.btn_auto
        }
        if (name?.startsWith("usa") == true || flag == "us") {
            return R.drawable.ic_flag_us
        }
        if (name?.startsWith("cn") == true || flag == "cn") {
            return R.drawable.ic_flag_cn
        }
        // Here and for Germany below, the name prefix ("uk", "ge") differs from the flag code
        // ("gb", "de").
        if (name?.startsWith("uk") == true || flag == "gb") {
            return R.drawable.ic_flag_gb
        }
        if (name?.startsWith("kr") == true || flag == "kr") {
            return R.drawable.ic_flag_kr
        }
        if (name?.startsWith("sg") == true || flag == "sg") {
            return R.drawable.ic_flag_sg
        }
        if (name?.startsWith("jp") == true || flag == "jp") {
            return R.drawable.ic_flag_jp
        }
        if (name?.startsWith("hk") == true || flag == "hk") {
            return R.drawable.ic_flag_hk
        }
        if (name?.startsWith("tw") == true || flag == "tw") {
            return R.drawable.ic_flag_tw
        }
        if (name?.startsWith("ge") == true || flag == "de") {
            return R.drawable.ic_flag_de
        }
        if (name?.startsWith("ca") == true || flag == "ca") {
            return R.drawable.ic_flag_ca
        }
        if (name?.startsWith("fr") == true || flag == "fr") {
            return R.drawable.ic_flag_fr
        }
        if (name?.startsWith("nl") == true || flag == "nl") {
            return R.drawable.ic_flag_nl
        }
        if (name?.startsWith("in") == true || flag == "in") {
            return R.drawable.ic_flag_in
        }
        if (name?.startsWith("ru") == true || flag == "ru") {
            return R.drawable.ic_flag_ru
        }
        // This is also the result when both arguments are null.
        return -1
    }
}
