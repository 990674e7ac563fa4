/*
 * Runs once per second on the owner's Handler and reposts itself even while the owner is paused.
 * It adds steps and cycles the activity through walking, running, walking and idle.
 */
package com.ixlalor.quantiscounter;

final class EmulatedTickTask implements Runnable
{
	final EmulatedStepCounter owner;
	
	EmulatedTickTask (EmulatedStepCounter owner)
	{
		this.owner = owner;
	}	
			
	@Override
	public final void run()
	{
		if(owner.running) 
		{
			// Each 350-tick cycle adds 255 steps, at tick values 0 to 254. The 95 idle ticks that
			// follow add none, until 350 resets the count to 0.
			if(owner.tickCount < 255)
			{
				synchronized (owner)
				{
					owner.stepCount++;
				}
			}
			
			owner.tickCount++;
			if(owner.tickCount == 1)
			{
				owner.setActivity("walking");
				owner.stepInterval = 350000000L;
			}
			else if(owner.tickCount == 100)
			{
				owner.setActivity("running");
				owner.stepInterval = 200000000L;
			}
			else if(owner.tickCount == 180)
			{
				owner.setActivity("walking");
				owner.stepInterval = 350000000L;
			}
			else if(owner.tickCount == 255)
			{
				owner.setActivity("idle");
			}
			else if(owner.tickCount == 350)
			{
				owner.tickCount = 0;
			}
		}
		
		owner.handler.postDelayed(owner.tickRunnable, 1000);
	}
}
