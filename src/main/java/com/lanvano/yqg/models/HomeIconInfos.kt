/*
 * Wraps the nullable list of homepage icons as one home info component.
 */
package com.lanvano.yqg.models

import com.lanvano.yqg.utilities.jsonadapter.multistyle.StyleName

@StyleName("ICON")
data class HomeIconInfos(
        val homepageIconVOs: List<HomepageIconInfo>?
) : HomeInfoComponents
