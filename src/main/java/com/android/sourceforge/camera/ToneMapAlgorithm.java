package com.android.sourceforge.camera;

/**
 * Five tone mapping choices: clamp, exponential, Reinhard, filmic and ACES.
 */
public enum ToneMapAlgorithm
{
	TONEMAPALGORITHM_CLAMP,
	TONEMAPALGORITHM_EXPONENTIAL,
	TONEMAPALGORITHM_REINHARD,
	TONEMAPALGORITHM_FILMIC,
	TONEMAPALGORITHM_ACES
};
