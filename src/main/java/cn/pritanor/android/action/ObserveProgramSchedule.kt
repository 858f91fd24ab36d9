package cn.pritanor.android.action

/**
 * Collects program schedules and updates the program list for each listed channel.
 */
internal suspend fun MainActivity.observeProgramSchedule() {
  viewModel.channelProgramScheduleStream.collect(
      ProgramScheduleCollector(this))
}
