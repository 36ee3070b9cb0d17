/*
 * For each schedule type, runs TimeScheduler.run and reads trigger1 of group1 from the default
 * Quartz scheduler. It checks the trigger's first start and its indefinite repeat every 24 hours.
 */
package com.list.facility.schedule;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.quartz.DateBuilder;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;

/**
 * trigger registered by TimeScheduler.run for each type
 */
class TimeSchedulerTest {

	@Test
	void firstRunAndDailyRepeat() throws Exception {
		// Expected first start: the next even minute for "minute", the next even hour for "hour",
		// and midnight tomorrow for the empty type.
		Map<String, Function<Date, Date>> first=Map.of("minute", DateBuilder::evenMinuteDate,
				"hour", DateBuilder::evenHourDate, "", d -> DateBuilder.tomorrowAt(0, 0, 0));
		for(String type : first.keySet()){
			Date before=new Date();
			new TimeScheduler().run(type);
			Date after=new Date();
			Scheduler sched=StdSchedulerFactory.getDefaultScheduler();
			SimpleTrigger t=(SimpleTrigger) sched.getTrigger(TriggerKey.triggerKey("trigger1", "group1"));
			sched.shutdown();
			Date start=t.getStartTime();
			// Computing the expected start from times both before and after run still matches when
			// a minute or hour boundary passes during the call.
			assertTrue(start.equals(first.get(type).apply(before)) || start.equals(first.get(type).apply(after)), type);
			// 24*60*60*1000 = 86,400,000 ms, one day.
			assertEquals(24*60*60*1000L, t.getRepeatInterval());
			assertEquals(SimpleTrigger.REPEAT_INDEFINITELY, t.getRepeatCount());
		}
	}
}
