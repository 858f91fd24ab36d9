/*
 * Thread pool whose waiting tasks sit in a PriorityBlockingQueue, so when every thread is busy the
 * highest-priority task is taken next. submit wraps each PriorityRunnable in a task that compares
 * by its Priority ordinal, and that comparison gives the queue its order. A task that finds a free
 * thread runs at once, whatever its priority.
 */
package cn.pritanor.android.util.Thread;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * PriorityThreadPoolExecutor (a JDK's ThreadPoolExecutor with priority ).
 */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

	/**
	 * 构造函数
	 * @param corePoolSize 核心线程池大小
	 * @param maximumPoolSize 最大线程池大小
	 * @param keepAliveTime 线程池中超过corePoolSize数目的空闲线程最大存活时间
	 * @param unit 时间单位
	 * @param threadFactory 创建线程的工厂
	 */
	public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory) {

		// 使用优先级队列对排队的任务进行排序
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
				new PriorityBlockingQueue<Runnable>(), threadFactory);
	}

	// 用于优先级控制的核心
	private static final class PriorityFutureTask extends
			FutureTask<PriorityRunnable> implements
			Comparable<PriorityFutureTask> {
		private final PriorityRunnable priorityRunnable;

		public PriorityFutureTask(PriorityRunnable priorityRunnable) {
			// The null result means get() on the returned Future yields null once the runnable
			// finishes.
			super(priorityRunnable, null); // 继承Future用于跟踪异步线程的返回状态或结果
			this.priorityRunnable = priorityRunnable;
		}

		/**
		 * 比较规则
		 */
		@Override
		public int compareTo(PriorityFutureTask another) {
			Priority me = priorityRunnable.getPriority();
			Priority other = another.priorityRunnable.getPriority();
			// A higher ordinal sorts first: HIGH (2) against LOW (0) gives 0 - 2 = -2, and the
			// queue hands out the smallest element first. Equal priorities give 0, so tasks of the
			// same priority do not come out in arrival order.
			return other.ordinal() - me.ordinal();// 优先级枚举定义时设定了优先级:低-->高
		}

	}

	@Override
	public Future<?> submit(Runnable runnable) {
		// The argument must be a PriorityRunnable; any other Runnable makes this cast throw
		// ClassCastException.
		PriorityFutureTask priorityFutureTask = new PriorityFutureTask(
				(PriorityRunnable) runnable);
		execute(priorityFutureTask);
		return priorityFutureTask; // 返回包装后的PriorityFutureTask
	}

}
