/*
 * Acquires capture stages all-or-nothing and combines their surface futures into one future.
 */
package app.camera;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import futures.Futures;

public final class FutureUtils {
	
	/**
	 * Acquires in list order; if stage k throws, stages k-1 down to 0 are released and the
	 * exception is rethrown, e.g. a failure at index 2 releases 1 then 0. An empty list does
	 * nothing.
	 */
	public static void startAll(List<CaptureStage> stages) throws CaptureStage.StageException {
		if (!stages.isEmpty()) {
			int i = 0;
			while (true) {
				try {
					stages.get(i).acquire();
					if (i == stages.size() - 1) {
						break;
					}
					i++;
				} catch (CaptureStage.StageException e) {
					// roll back only the stages acquired before the failing one
					i--;
					while (i >= 0) {
						stages.get(i).release();
						i--;
					}
					throw e;
				}
			}
		}
	}
	
	/**
	 * Elements must be CaptureStages; their wrapped getSurface() results go to FutureList in input
	 * order.
	 */
	public static FutureAdapter.ResultFuture combineFutures(List needsWrapping, Executor executor, ScheduledExecutorService scheduledExecutor) {
		ArrayList futureArgList = new ArrayList();
		
		Iterator it = needsWrapping.iterator();
		while (it.hasNext()) {
			futureArgList.add(Futures.wrap(((CaptureStage) it.next()).getSurface()));
		}
		
		return FutureAdapter.create(new FutureList(futureArgList, scheduledExecutor, executor));
	}
}
