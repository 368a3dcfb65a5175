/*
 * Turns module headers of the current project into fragments. getModuleFragment switches on the
 * header's module id to each module's newInstance factory. It hands custom modules to
 * _CustomModuleSetup and returns a DeadEndFragment for unknown ids. getModuleHeaderFromPmId finds
 * a header in the project held by MyMemory. getCustomModule builds a custom fragment by
 * reflection, from a class name derived from the header's base name.
 */
package io.bridarel.preview.project.module;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.module.booking.BookingFragment;
import io.bridarel.preview.project.module.checkin.CheckInFragment;
import io.bridarel.preview.project.module.conversation.ConversationsFragment;
import io.bridarel.preview.project.module.custom._CustomModuleSetup;
import io.bridarel.preview.project.module.customlist.CustomListFragment;
import io.bridarel.preview.project.module.faq.FaqFragment;
import io.bridarel.preview.project.module.favoritelist.FavoriteListFragment;
import io.bridarel.preview.project.module.floorplan.FloorPlanContainerFragment;
import io.bridarel.preview.project.module.gallery.GalleryFragment;
import io.bridarel.preview.project.module.map.MapFragment;
import io.bridarel.preview.project.module.note.NoteFragment;
import io.bridarel.preview.project.module.portal.PortalFragment;
import io.bridarel.preview.project.module.qrscanner.QrScannerFragment;
import io.bridarel.preview.project.module.survey.SurveyFragment;
import io.bridarel.preview.project.module.twitterfeed.TwitterFeedFragment;
import io.bridarel.preview.project.module.webview.WebViewFragment;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMemory;

import java.lang.reflect.Constructor;

public class ModuleModel {

	/**
	 * Ids compared with ModuleHeader.getId(); ids such as 4, 6, 8 and 9 have no constant and reach
	 * the default case.
	 */
	public static final int ID_MODULE_MAP = 2;
	public static final int ID_MODULE_GALLERY = 3;
	public static final int ID_MODULE_CUSTOM_LIST = 5;
	public static final int ID_MODULE_PORTAL = 7;
	public static final int ID_MODULE_FAQ = 10;
	public static final int ID_MODULE_FAVORTE_LIST = 11;
	public static final int ID_MODULE_SURVEY = 12;
	public static final int ID_MODULE_FLOOR_PLAN = 13;
	public static final int ID_MODULE_TWITTER_FEED = 14;
	public static final int ID_MODULE_NOTE = 15;
	public static final int ID_MODULE_BOOKING = 16;
	public static final int ID_MODULE_CONVERSATION = 17;
	public static final int ID_MODULE_CHECK_IN = 18;
	public static final int ID_MODULE_CUSTOM = 19;
	public static final int ID_MODULE_WEB_VIEW = 20;
	public static final int ID_MODULE_QR_SCANNER = 21;

	/**
	 * Every listed id except ID_MODULE_CUSTOM goes to that module's own newInstance. Any other id,
	 * for example 4, yields a DeadEndFragment built with fixed string arguments.
	 */
	public static ModuleFragment getModuleFragment(ModuleHeader moduleHeader)
	{
		switch (moduleHeader.getId())
		{
			case ID_MODULE_MAP:

				return MapFragment.newInstance(moduleHeader);
			case ID_MODULE_GALLERY:

				return GalleryFragment.newInstance(moduleHeader);
			case ID_MODULE_CUSTOM_LIST:

				return CustomListFragment.newInstance(moduleHeader);
			case ID_MODULE_PORTAL:

				return PortalFragment.newInstance(moduleHeader);
			case ID_MODULE_FAQ:

				return FaqFragment.newInstance(moduleHeader);
			case ID_MODULE_FAVORTE_LIST:

				return FavoriteListFragment.newInstance(moduleHeader);
			case ID_MODULE_SURVEY:

				return SurveyFragment.newInstance(moduleHeader);
			case ID_MODULE_FLOOR_PLAN:

				return FloorPlanContainerFragment.newInstance(moduleHeader);
			case ID_MODULE_TWITTER_FEED:

				return TwitterFeedFragment.newInstance(moduleHeader);
			case ID_MODULE_NOTE:

				return NoteFragment.newInstance(moduleHeader);
			case ID_MODULE_BOOKING:

				return BookingFragment.newInstance(moduleHeader);
			case ID_MODULE_CONVERSATION:

				return ConversationsFragment.newInstance(moduleHeader);
			case ID_MODULE_CHECK_IN:

				return CheckInFragment.newInstance(moduleHeader);
			case ID_MODULE_WEB_VIEW:

				return WebViewFragment.newInstance(moduleHeader);
			case ID_MODULE_CUSTOM:

				// Custom modules are resolved by _CustomModuleSetup here, not by getCustomModule
				// below.
				return _CustomModuleSetup.getCustomFragment(moduleHeader);

			case ID_MODULE_QR_SCANNER:

				return QrScannerFragment.newInstance(moduleHeader);
			default:

				return DeadEndFragment.newInstance("dummy var", "dummy var");
		}
	}

	/**
	 * Returns the first header in the current project's list whose pm id matches, or null if none
	 * does.
	 */
	public static ModuleHeader getModuleHeaderFromPmId(int pmId)
	{
		for (ModuleHeader moduleHeader : MyMemory.getCurrentProjectCore().getModuleHeaders())
		{
			if (moduleHeader.getPmId() == pmId)
			{
				return moduleHeader;
			}
		}

		return null;
	}

	/**
	 * Needs a public constructor taking a ModuleHeader, since getConstructor only finds public
	 * ones. Any failure is logged and replaced by a DeadEndFragment for the header. This covers a
	 * missing class, a missing constructor, an exception while constructing, or a class that is
	 * not a ModuleFragment.
	 */
	public static ModuleFragment getCustomModule(ModuleHeader moduleHeader)
	{
		String baseName = moduleHeader.getBaseNameForCustomModule();

		// Custom modules live in custom.<lowercase base name>.<BaseName>Fragment
		String lowerBaseName = baseName.toLowerCase();
		String packageName = "io.bridarel.preview.project.module.custom.";
		String pathName = packageName + lowerBaseName;
		// For example, base name "Agenda" gives
		// io.bridarel.preview.project.module.custom.agenda.AgendaFragment.
		String className = pathName + "." + baseName + "Fragment";

		try
		{
			// Class.forName also initializes the class, so its static initializers run at this
			// point.
			Class<?> myRef = Class.forName(className);
			Constructor<?> constructor = myRef.getConstructor(ModuleHeader.class);

			Object object = constructor.newInstance(moduleHeader);

			return (ModuleFragment) object;
		}
		catch (Exception e)
		{
			MyLog.quickLog("Something went wrong: " + e.toString());
			return DeadEndFragment.newInstance(moduleHeader);
		}
	}
}
