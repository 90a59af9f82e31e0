/*
 * Pairs a Long id with a bandUsed Float; both start at zero.
 */
package com.cydanex.ssrclient.mvp.model

class BandUsedModel {
    var id: Long = 0
    var bandUsed: Float = 0f
}
