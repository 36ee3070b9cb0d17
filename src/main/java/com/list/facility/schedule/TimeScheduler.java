package com.list.facility.schedule;

import java.util.Date;

import org.quartz.DateBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

/*
 * input param 가 없을 경우 하루 1회 , ontobase full rebuild 수행
 */


public class TimeScheduler
{
	/**
	 * The interval is always 24 hours; type only moves the first fire time, so "hour" and "minute"
	 * still repeat daily.
	 */
	public void run(String type) throws Exception {
      	SchedulerFactory sf = new StdSchedulerFactory();

        Scheduler sched = sf.getScheduler();

        // compute the first run time: next round minute, next round hour, or tomorrow midnight
        Date runTime;
       // type must not be null; main passes "" when no argument is given, which selects tomorrow
       // midnight.
       if(type.equals("minute")){        	
        	 // Start of the next minute, e.g. 10:15:23 gives 10:16:00.
        	 runTime = DateBuilder.evenMinuteDate(new Date());
        }else if(type.equals("hour")){
        	// Start of the next hour, e.g. 10:15 gives 11:00.
        	runTime=DateBuilder.evenHourDate(new Date());
        }
        else{
        	  // The coming midnight in the default time zone.
        	  runTime = DateBuilder.tomorrowAt(0, 0, 0);
        }

        // define the job and tie it to the PublishJob class
        JobDetail job = JobBuilder.newJob(PublishJob.class)
            .withIdentity("job1", "group1")
            .build();

        // Trigger the job at runTime and repeat it every 24 hours
        Trigger trigger = TriggerBuilder.newTrigger()
            .withIdentity("trigger1", "group1")
            .startAt(runTime)
            .withSchedule(SimpleScheduleBuilder.simpleSchedule()
            		.withIntervalInHours(24)
                    .repeatForever())            
            .build();
        
        

        // Tell quartz to schedule the job using our trigger
        sched.scheduleJob(job, trigger);
        System.out.println("run time : "+runTime);
        // Nothing fires before start; the scheduler threads keep the JVM running after main
        // returns.
        sched.start();
     
    }

	/**
	 *  param 없을경우 daily, daily: run(),  daily hourly: run(hour),   daily minute: run(minute) 
	 */
    public static void main(String[] args) throws Exception
    {
    	TimeScheduler scheduler = new TimeScheduler();
    	
    	if(args.length==0){
    		scheduler.run("");
			
		}else{
			scheduler.run(args[0]);
			
		}
		
        
    }

}
