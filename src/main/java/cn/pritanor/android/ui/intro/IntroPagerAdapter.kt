/*
 * Feeds the intro pager one IntroFragment per drawable ID, in list order, so the number of pages
 * always equals the size of the list.
 */
package cn.pritanor.android.ui.intro

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class IntroPagerAdapter(
    fragment: Fragment,
    @DrawableRes private val items: List<Int>,
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        return IntroFragment.newInstance(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
