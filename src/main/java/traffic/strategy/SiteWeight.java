/*
 * Pairs a site ID with an integer weight, both set once at construction, as no setters exist.
 */
package traffic.strategy;

public class SiteWeight
{

	public SiteWeight(String siteId, int weight)
	{
		this.siteId = siteId;
		this.weight = weight;
	}

	public String getSiteId()
	{
		return siteId;
	}

	public int getWeight()
	{
		return weight;
	}

	private String siteId;
	private int weight;
}
