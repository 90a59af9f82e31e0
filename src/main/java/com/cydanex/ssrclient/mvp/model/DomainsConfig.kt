/*
 * Holds a domain address and an isCNDomain flag that is false by default.
 */
package com.cydanex.ssrclient.mvp.model

class DomainsConfig {
    var address: String = ""
    var isCNDomain: Boolean = false
}
