/*
 * Declares LoadOpenMediationAd, a class with no members.
 */
package com.cydanex.ssrclient.ads

class LoadOpenMediationAd
