/* Stand-in for the MagicIndicator library (not served here): a tab's title view. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import app.indicator.navigator.d_2;

public interface IPagerTitleView extends d_2 {
}
