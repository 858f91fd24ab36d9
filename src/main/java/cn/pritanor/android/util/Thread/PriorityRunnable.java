/*
 * Subclasses supply run(); the priority is fixed at construction and may be null, as nothing
 * checks it.
 */
package cn.pritanor.android.util.Thread;

/**
 * A task with the priority PriorityThreadPoolExecutor orders its queue by.
 */
public abstract class PriorityRunnable implements Runnable {

	private final Priority priority;

	public PriorityRunnable(Priority priority) {
		this.priority = priority;
	}

	public Priority getPriority() {
		return priority;
	}
}
