package cn.pritanor.android.action

import kotlinx.coroutines.flow.FlowCollector

internal class ProgramScheduleCollector(val activity: MainActivity) :
    FlowCollector<List<ChannelProgramSchedule>> {
  override suspend fun emit(value: List<ChannelProgramSchedule>) {
    // Each channel is updated separately; an empty list leaves every program list unchanged.
    value.forEach { schedule ->
      activity.updateProgramList(
          currentProgram = schedule.currentProgram,
          nextProgram =
              schedule.nextProgram,
          channelId = schedule.channelId)
    }
  }
}
