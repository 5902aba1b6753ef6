package cn.obmetia.cas.idsse.dsds.helper;

import java.util.List;

import cn.ixvatia.industry.gnss.GnssCoordinateHelper;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageNavigation;

/**
 * 航程计算
 */
public class DSDSGeoCalculator
{
	/** 海里(米) */
	private static final double NauticalMile = 1852d;

	/**
	 * The voyage mileage in nautical miles: the sum of the great-circle legs between the points in
	 * the given (time) order. Points whose longitude or latitude is not a number are skipped; null
	 * for no points.
	 */
	public static Double calcuateVoyage(List<VoyageNavigation> array)
	{
		if (array == null || array.isEmpty())
		{
			return null;
		}
		double metres = 0d;
		double[] last = null;
		for (VoyageNavigation nav : array)
		{
			double[] cur;
			try
			{
				cur = new double[] { Double.parseDouble(nav.getNav_lat().trim()), Double.parseDouble(nav.getNav_lon().trim()) };
			} catch (Exception e)
			{
				continue;
			}
			if (last != null)
			{
				metres += GnssCoordinateHelper.distanceHaversine(last[0], last[1], cur[0], cur[1]);
			}
			last = cur;
		}
		return metres / NauticalMile;
	}
}
