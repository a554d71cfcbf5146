package traffic.strategy;

/**
 * Pairs a site id with its weight. There are no setters and no validation.
 */
public class SiteWeight
{

	public SiteWeight(String s, int i)
	{
		siteId = s;
		weight = i;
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
