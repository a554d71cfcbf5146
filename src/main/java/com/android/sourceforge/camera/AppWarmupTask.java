package com.android.sourceforge.camera;

class AppWarmupTask implements Runnable
{
	final App app;
	
	@Override
	public void run()
	{
		// Passes the application context, so the call keeps no activity reference.
		b.b.a.k.a(app.getApplicationContext()).a();
	}

    AppWarmupTask(final App app)
    {
        this.app = app;
    }
}
