/*
 * Supplies a ViewPager2 with one TimetableListFragment per schedule date, passing the same channel
 * id to every page. The page count follows the size of the date list.
 */
package cn.pritanor.android.ui.timetable

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TimetablePagerAdapter(
    fragment: Fragment,
    private val scheduleDateList: List<String>,
    private val channelId: Int
) : FragmentStateAdapter(fragment){

    override fun createFragment(position: Int): Fragment {
        return TimetableListFragment.newInstance(channelId, scheduleDateList[position])
    }

    override fun getItemCount(): Int {
        return scheduleDateList.size
    }
}
