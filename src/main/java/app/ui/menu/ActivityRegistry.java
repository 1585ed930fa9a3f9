/*
 * Maps menu command names to activity classes and resource ids through one fixed static table and
 * answers lookups by name. Several names share a class, such as the eleven CATALOG variants. The
 * entries built with null in place of a class are exactly the names that isUrlName accepts, so
 * callers can tell them apart from names that open an activity. getNames copies the names in table
 * order, findByName returns the matching entry, and isKnownName accepts a name found in the table
 * or recognised as a URL name.
 */
package app.ui.menu;

import it.nbf.scontinass.ui.AmicoActivity;
import it.nbf.scontinass.ui.CardActivity;
import it.nbf.scontinass.ui.CatalogoActivity;
import it.nbf.scontinass.ui.ContattiActivity;
import it.nbf.scontinass.ui.InfoActivity;
import it.nbf.scontinass.ui.PreferenceActivity;
import it.nbf.scontinass.ui.ReferenzeActivity;
import it.nbf.scontinass.ui.booking.BookingFormActivity;
import it.nbf.scontinass.ui.bookinglist.BookingListActivity;
import it.nbf.scontinass.ui.contactform.ContactFormActivity;
import it.nbf.scontinass.ui.coupon.CouponListActivity;
import it.nbf.scontinass.ui.events.EventListActivity;
import it.nbf.scontinass.ui.game.GameActivity;
import it.nbf.scontinass.ui.homenews.HomeActivity;
import it.nbf.scontinass.ui.movimenti.MovimentoActivity;
import it.nbf.scontinass.ui.opepers.OpePersActivity;
import it.nbf.scontinass.ui.orders.OrderMenuActivity;
import it.nbf.scontinass.ui.pdv.MappaActivity;
import it.nbf.scontinass.ui.pdv.PdvCategoryActivity;
import it.nbf.scontinass.ui.pdv.PdvDetailActivity;
import it.nbf.scontinass.ui.pdv.PdvListActivity;
import it.nbf.scontinass.ui.premi.PremioListActivity;
import it.nbf.scontinass.ui.profile.ProfileActivity;
import it.nbf.scontinass.ui.transfer.TransferFormActivity;

import app.util.ArrayHelper;

public class ActivityRegistry {
    /**
     * Package-private and read only through the static methods below. Table order sets the order
     * of getNames and decides which entry findByName returns first, so a duplicate name added
     * later would be hidden by the earlier one.
     */
    static final ActivityEntry[] entries;

    static {
        // All names here are distinct. Entries with the same name prefix share both class and
        // third value, so the numbered variants differ only by name. One class can still carry
        // different values: HomeActivity is listed with one value under HOME and another under the
        // NEWSLIST names.
        entries = new ActivityEntry[] {
            new ActivityEntry(AmicoActivity.class, "INVITEFRIEND", 2131165461),
            new ActivityEntry(HomeActivity.class, "HOME", 2131165458),
            new ActivityEntry(CardActivity.class, "CARD", 2131165450),
            new ActivityEntry(GameActivity.class, "GAME", 2131165457),
            new ActivityEntry(PdvListActivity.class, "PDVLIST", 2131165466),
            new ActivityEntry(PdvListActivity.class, "PDVLIST01", 2131165466),
            new ActivityEntry(PdvListActivity.class, "PDVLIST02", 2131165466),
            new ActivityEntry(PdvCategoryActivity.class, "STORECATEGORYLIST", 2131165482),
            new ActivityEntry(PdvDetailActivity.class, "PDV", 2131165465),
            new ActivityEntry(MappaActivity.class, "MAP", 2131165462),
            new ActivityEntry(MovimentoActivity.class, "MOVLIST", 2131165463),
            new ActivityEntry(ContattiActivity.class, "CONTACTS", 2131165455),
            new ActivityEntry(ProfileActivity.class, "PROFILE", 2131165468),
            new ActivityEntry(CatalogoActivity.class, "CATALOG", 2131165451),
            new ActivityEntry(CatalogoActivity.class, "CATALOG01", 2131165451),
            new ActivityEntry(CatalogoActivity.class, "CATALOG02", 2131165451),
            new ActivityEntry(CatalogoActivity.class, "CATALOG03", 2131165451),
            new ActivityEntry(CatalogoActivity.class, "CATALOG04", 2131165451),
            new ActivityEntry(CatalogoActivity.class, "CATALOG05", 2131165451),
            new ActivityEntry(CatalogoActivity.class, "CATALOG06", 2131165451),
            new ActivityEntry(CatalogoActivity.class, "CATALOG07", 2131165451),
            new ActivityEntry(CatalogoActivity.class, "CATALOG08", 2131165451),
            new ActivityEntry(CatalogoActivity.class, "CATALOG09", 2131165451),
            new ActivityEntry(CatalogoActivity.class, "CATALOG10", 2131165451),
            new ActivityEntry(OrderMenuActivity.class, "ORDER", 2131165454),
            new ActivityEntry(BookingFormActivity.class, "BOOKING", 2131165471),
            new ActivityEntry(ContactFormActivity.class, "CONTACTFORM", 2131165452),
            new ActivityEntry(CouponListActivity.class, "COUPONLIST", 2131165456),
            new ActivityEntry(CouponListActivity.class, "COUPONLIST01", 2131165456),
            new ActivityEntry(PremioListActivity.class, "PREMIOLIST", 2131165467),
            new ActivityEntry(ReferenzeActivity.class, "REFERENZELIST", 2131165470),
            new ActivityEntry(PreferenceActivity.class, "SETTINGS", 2131165459),
            new ActivityEntry(InfoActivity.class, "CREDITS", 2131165460),
            new ActivityEntry(HomeActivity.class, "NEWSLIST", 2131165464),
            new ActivityEntry(HomeActivity.class, "NEWSLIST01", 2131165464),
            new ActivityEntry(HomeActivity.class, "NEWSLIST02", 2131165464),
            new ActivityEntry(HomeActivity.class, "NEWSLIST03", 2131165464),
            new ActivityEntry(HomeActivity.class, "NEWSLIST04", 2131165464),
            new ActivityEntry(HomeActivity.class, "NEWSLIST05", 2131165464),
            new ActivityEntry(HomeActivity.class, "NEWSLIST06", 2131165464),
            new ActivityEntry(HomeActivity.class, "NEWSLIST07", 2131165464),
            new ActivityEntry(HomeActivity.class, "NEWSLIST08", 2131165464),
            new ActivityEntry(HomeActivity.class, "NEWSLIST09", 2131165464),
            new ActivityEntry(HomeActivity.class, "NEWSLIST10", 2131165464),
            new ActivityEntry(null, "RVCCREDITS", 2131165473),
            new ActivityEntry(null, "URL", 2131165473),
            new ActivityEntry(null, "URL01", 2131165473),
            new ActivityEntry(null, "URL02", 2131165473),
            new ActivityEntry(null, "URL03", 2131165473),
            new ActivityEntry(null, "URL04", 2131165473),
            new ActivityEntry(null, "URL05", 2131165473),
            new ActivityEntry(null, "URL06", 2131165473),
            new ActivityEntry(null, "URL07", 2131165473),
            new ActivityEntry(null, "URL08", 2131165473),
            new ActivityEntry(null, "URL09", 2131165473),
            new ActivityEntry(null, "URL10", 2131165473),
            new ActivityEntry(EventListActivity.class, "EVENTLIST", 2131165449),
            new ActivityEntry(BookingListActivity.class, "BOOKINGLIST", 2131165453),
            new ActivityEntry(OpePersActivity.class, "OPEPERS", 2131165469),
            new ActivityEntry(TransferFormActivity.class, "TRANSFER", 2131165472)
        };
    }

    /**
     * Builds a new array on every call, the same length as the table and in the same order.
     * isKnownName calls this for every check, so each check allocates a fresh copy.
     */
    public static String[] getNames() {
        String[] names = new String[ActivityRegistry.entries.length];
        int i = 0;
        while(true) {
            // The loop ends only when i reaches the table length, and the filled array is returned
            // at that point.
            if(i >= ActivityRegistry.entries.length) {
                return names;
            }

            names[i] = ActivityRegistry.entries[i].getName();
            ++i;
        }
    }

    /**
     * Linear scan with a case-sensitive equals, so "home" does not match HOME and returns null.
     * The call is made on the argument, so a null name throws NullPointerException instead of
     * returning null.
     */
    public static ActivityEntry findByName(String name) {
        for(int i = 0; i < ActivityRegistry.entries.length; ++i) {
            ActivityEntry entry = ActivityRegistry.entries[i];
            if(name.equals(entry.getName())) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Every name that isUrlName accepts is also in the table, so the second test only changes the
     * result if those entries are taken out of the table.
     */
    public static boolean isKnownName(String cmd) {
        return ArrayHelper.contains(ActivityRegistry.getNames(), cmd) || ActivityRegistry.isUrlName(cmd);
    }

    /**
     * Exact, case-sensitive match against twelve names: RVCCREDITS, URL and URL01 to URL10, the
     * same twelve that have a null class in the table. Keep this list in step with those entries
     * when adding a URL variant. A null name throws on the first equals call.
     */
    public static boolean isUrlName(String name) {
        return name.equals("RVCCREDITS") || name.equals("URL") || name.equals("URL01") || name.equals("URL02") || name.equals("URL03") || name.equals("URL04") || name.equals("URL05") || name.equals("URL06") || name.equals("URL07") || name.equals("URL08") || name.equals("URL09") || name.equals("URL10");
    }
}
