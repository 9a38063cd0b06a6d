/* Stand-in for the MagicIndicator library (not served here): the indicator under the tabs. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import app.indicator.navigator.c;

public interface IPagerIndicator extends c {
}
