package com.android.sourceforge.camera;

import java.util.List;

/*Linear Fit with just one variable.*/
class LinearFit
{
	/*
	 * The model we are using is -
	 * y = W1x + W0
	 * ,where W1 = slope and W0 = intercept.
	 * */
	
	float slope;
	float intercept;

	/**
	 * All three lists must have the same size and more than three points, or a RuntimeException is
	 * thrown.
	 */
	LinearFit(List<Double> x, List<Double> y, List<Double> w)
	{
		if (x.size() != y.size())
			throw new RuntimeException();
		if (x.size() != w.size())
			throw new RuntimeException();
		int n = x.size();
		if (n <= 3)
			throw new RuntimeException();
		
		//Weighted least squares sums
		double sumWX = 0, sumWY = 0;
		double sumXWX = 0, sumXWY = 0;
		double sumW = 0;
		
		for (int i = 0; i < x.size(); i++)
		{
			double wx = w.get(i) * x.get(i);
			
			sumWX += wx;
			sumXWX += x.get(i) * wx;
			sumXWY += wx * y.get(i);
			sumWY += y.get(i) * w.get(i);
			sumW += w.get(i);
		}
		// Both numerator and determinant are the usual weighted-fit terms with signs flipped, so
		// their ratio is the usual slope.
		double numerator = sumWY * sumWX - sumXWY * sumW;
		
		boolean optimal;
		double determinant = sumWX * sumWX - sumXWX * sumW;
		if (Math.abs(determinant) >= 1e-5)
		{
			slope = (float)(numerator / determinant);
			intercept = (float)((sumWY - slope * sumWX) / sumW);
			
			optimal = true;
			// Any slope or intercept below 1e-5, including negative ones, switches to the origin
			// fit.
			if (slope < 1e-5 || intercept < 1e-5)
				optimal = false;
		}
		else
		{
			optimal = false;
		}
		if (!optimal)
		{
			// Fall back to a line through the origin
			double top = 0.0;
			double bottom = 0.0;
			int i = 0;
			while (i < x.size())
			{
				// Weighted fit through the origin: slope = Σwxy / Σwx²; points (1,2) and (2,4)
				// with weight 1 give 10/5 = 2.
				top += y.get(i) * (w.get(i) * x.get(i));
				bottom += (w.get(i) * x.get(i)) * x.get(i);
				i++;
			}
			if (bottom < 1e-5)
				slope = 1.0f;
			else
			{
				slope = (float)(top / bottom);
				if (slope < 1e-5)
					slope = 1e-5f;
			}
			intercept = 0.0f;
		}
	}
	
}
