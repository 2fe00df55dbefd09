/*
 * Names the push topics and maps each topic string to a notification id.
 */
package ch.ti.csi.vostrapolizia.previous.push;

import java.util.ArrayList;
import java.util.List;

public enum EnumAzureTag
{
	PRESS_RELEASE("press"),
	WANTED("wanted"),
	MISSING("missing"),
	ALARM("alarm");

	/**
	 * Holds only press, wanted and missing; these are the tags AzurePushManager reads from
	 * preferences and registers.
	 */
	public static final List<String> tagsNameList = new ArrayList<String>()
	{
		private static final long serialVersionUID = 1L;

		{
			add(PRESS_RELEASE.getCodeName());
			add(WANTED.getCodeName());
			add(MISSING.getCodeName());
		}
	};


	private final String codeName;

	EnumAzureTag(String codeName)
	{
		this.codeName = codeName;
	}

	public String getCodeName()
	{
		return codeName;
	}


	/**
	 * Example: "wanted" gives 2, "alarm" gives 0, and any other string, including "", gives 99.
	 */
	public static int getCodeNumber(String topic)
	{
		if (topic.equals(PRESS_RELEASE.getCodeName()))
		{
			return 1;
		}
		else if (topic.equals(WANTED.getCodeName()))
		{
			return 2;
		}
		else if (topic.equals(MISSING.getCodeName()))
		{
			return 3;
		}
		else if (topic.equals(ALARM.getCodeName()))
		{
			return 0;
		}
		else
		{
			return 99;
		}
	}
}
