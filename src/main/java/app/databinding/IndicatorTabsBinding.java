package app.databinding;

/**
 * A page's binding whose layout holds a MagicIndicator tab strip over a ViewPager; the conversation
 * page's MainConversationFragmentBinding is one.
 */
public interface IndicatorTabsBinding extends j1.d0.a_2 {
}
