/*
 * Response wrapper pairing meta with a list of FaqData; both stay null when the JSON lacks them.
 */
package com.cydanex.ssrclient.mvp.model

class FaqResponseRecord {
    var meta: Meta? = null
    var data:ArrayList<FaqData>? =null
}
