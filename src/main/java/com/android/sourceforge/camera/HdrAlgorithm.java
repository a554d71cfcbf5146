package com.android.sourceforge.camera;

/**
 * Two HDR algorithm choices: standard, and one working from a single image.
 */
enum HdrAlgorithm
{
	HDRALGORITHM_STANDARD,
	HDRALGORITHM_SINGLE_IMAGE
};
