package com.belladex.mediation;

/**
 * A call that MediationManager performs at once when initialized, or queues by its id until then.
 */
interface LifecycleAction
{
	void perform();
}
