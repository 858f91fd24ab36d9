/*
 * Pushes each program schedule emission into the activity's program list.
 */
package cn.pritanor.android.action

import kotlinx.coroutines.flow.FlowCollector

internal class ProgramScheduleCollector(val activity: MainActivity) :
    FlowCollector<List<ChannelProgramSchedule>> {
  override suspend fun emit(value: List<ChannelProgramSchedule>) {
    // Makes one update per schedule, keyed by channel id, so an empty list changes nothing.
    value.forEach { schedule ->
      activity.updateProgramList(
          currentProgramName = schedule.currentProgram,
          nextProgramName =
              schedule.nextProgram,
          channelId = schedule.channelId)
    }
  }
}
