package cn.pritanor.android.notifier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Notify observers about app related events.
 *
 * @param ioScope Coroutine scope used for emitting event
 */
class EventNotifier(private val ioScope: CoroutineScope) {

    /**
     * No replay and no buffer: emit suspends until every current collector takes the event, and
     * with no collectors the event is lost.
     */
    private val _eventStream: MutableSharedFlow<Unit> = MutableSharedFlow()

    /**
     * Event emitted.
     */
    val eventStream: Flow<Unit> = _eventStream.asSharedFlow()

    /**
     * Notify observers about a particular app event.
     */
    fun notifyEvent() {
        
        // Launched so callers never suspend, at the cost of no ordering guarantee between rapid
        // calls.
        ioScope.launch {
            _eventStream.emit(Unit)
        }
    }
}
