/*
 * Declares UnityAdsUtil, an object with no members.
 */
package com.cydanex.ssrclient.ads

object UnityAdsUtil
