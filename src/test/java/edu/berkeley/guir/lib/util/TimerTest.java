/*
 * Checks that the timer adds up only the spans between start and stop, stands still while stopped,
 * and reads zero after a reset.
 */
package edu.berkeley.guir.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimerTest {

	@Test
	public void elapsedTimeCountsOnlyTheRunningSpansUntilReset() throws Exception {
		Timer timer = new Timer();
		timer.start();
		Thread.sleep(40);
		timer.stop();
		long first = timer.getElapsedTime();
		// Sleeping lasts at least the time asked, so 40 ms is a lower bound; the upper bound
		// further down allows a second of scheduling delay.
		assertTrue(first >= 40);
		assertFalse(timer.isRunning());

		Thread.sleep(40);
		assertEquals("a paused timer stands still", first, timer.getElapsedTime());

		timer.start();
		Thread.sleep(40);
		timer.stop();
		assertTrue("a resumed timer adds on", timer.getElapsedTime() >= first + 40);
		assertTrue(timer.getElapsedTime() < first + 40 + 1000);

		timer.resetTimer();
		assertEquals(0, timer.getElapsedTime());
	}
}
