/*
 * Holds a fixed set of image handles as public static final fields, each a DrawableImage built
 * from one entry of R.drawable, where R is resolved from this same package because it is used
 * without an import. Nothing runs per call: the JVM builds every handle, in declaration order, the
 * first time any field of the class is read, and the references never change afterward. Class
 * initialization is synchronized by the JVM, so every thread that reads a field sees the fully
 * built handle. The class is abstract and declares nothing but these constants, so callers use it
 * only as a namespace and read the fields directly.
 */
package so.nymph.shared.resources;

import images.DrawableImage;

/**
 * The unused suppression stops inspections from flagging constants that have no readers, and
 * WeakerAccess stops suggestions to narrow their public visibility; removing the annotation
 * changes only warnings in the editor, not how the class behaves.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class IconResources {
    // Each initializer is a direct member reference on R.drawable, so a drawable missing from R
    // fails compilation on its own line rather than at runtime. If any DrawableImage constructor
    // throws, the whole class fails to initialize, and every later read of any field here throws
    // NoClassDefFoundError, not just reads of the broken one. For most entries the field name is
    // the drawable name in camel case with Icon appended, so add_photo becomes addPhotoIcon.
    public static final DrawableImage addPhotoIcon = new DrawableImage(R.drawable.add_photo);
    public static final DrawableImage adIcon = new DrawableImage(R.drawable.ad);
    // Two-letter entries keep the drawable name unchanged and only append Icon, so ae maps to
    // aeIcon; finding a field from a drawable name, or the reverse, is a direct text match for
    // this whole group.
    public static final DrawableImage aeIcon = new DrawableImage(R.drawable.ae);
    public static final DrawableImage afIcon = new DrawableImage(R.drawable.af);
    public static final DrawableImage agIcon = new DrawableImage(R.drawable.ag);
    public static final DrawableImage aiIcon = new DrawableImage(R.drawable.ai);
    public static final DrawableImage alIcon = new DrawableImage(R.drawable.al);
    public static final DrawableImage amIcon = new DrawableImage(R.drawable.am);
    public static final DrawableImage aoIcon = new DrawableImage(R.drawable.ao);
    public static final DrawableImage aqIcon = new DrawableImage(R.drawable.aq);
    public static final DrawableImage arIcon = new DrawableImage(R.drawable.ar);
    public static final DrawableImage atIcon = new DrawableImage(R.drawable.at);
    public static final DrawableImage auIcon = new DrawableImage(R.drawable.au);
    public static final DrawableImage awIcon = new DrawableImage(R.drawable.aw);
    public static final DrawableImage axIcon = new DrawableImage(R.drawable.ax);
    public static final DrawableImage azIcon = new DrawableImage(R.drawable.az);
    public static final DrawableImage baIcon = new DrawableImage(R.drawable.ba);
    public static final DrawableImage bbIcon = new DrawableImage(R.drawable.bb);
    public static final DrawableImage bdIcon = new DrawableImage(R.drawable.bd);
    public static final DrawableImage beIcon = new DrawableImage(R.drawable.be);
    public static final DrawableImage bfIcon = new DrawableImage(R.drawable.bf);
    public static final DrawableImage bgIcon = new DrawableImage(R.drawable.bg);
    public static final DrawableImage bhIcon = new DrawableImage(R.drawable.bh);
    public static final DrawableImage biIcon = new DrawableImage(R.drawable.bi);
    public static final DrawableImage bjIcon = new DrawableImage(R.drawable.bj);
    public static final DrawableImage blIcon = new DrawableImage(R.drawable.bl);
    public static final DrawableImage bmIcon = new DrawableImage(R.drawable.bm);
    public static final DrawableImage bnIcon = new DrawableImage(R.drawable.bn);
    public static final DrawableImage boIcon = new DrawableImage(R.drawable.bo);
    public static final DrawableImage brIcon = new DrawableImage(R.drawable.br);
    public static final DrawableImage bsIcon = new DrawableImage(R.drawable.bs);
    public static final DrawableImage btIcon = new DrawableImage(R.drawable.bt);
    public static final DrawableImage bwIcon = new DrawableImage(R.drawable.bw);
    public static final DrawableImage byIcon = new DrawableImage(R.drawable.by);
    public static final DrawableImage bzIcon = new DrawableImage(R.drawable.bz);
    public static final DrawableImage caIcon = new DrawableImage(R.drawable.ca);
    public static final DrawableImage ccIcon = new DrawableImage(R.drawable.cc);
    public static final DrawableImage cdIcon = new DrawableImage(R.drawable.cd);
    public static final DrawableImage cfIcon = new DrawableImage(R.drawable.cf);
    public static final DrawableImage cgIcon = new DrawableImage(R.drawable.cg);
    public static final DrawableImage chIcon = new DrawableImage(R.drawable.ch);
    public static final DrawableImage ciIcon = new DrawableImage(R.drawable.ci);
    public static final DrawableImage ckIcon = new DrawableImage(R.drawable.ck);
    public static final DrawableImage clIcon = new DrawableImage(R.drawable.cl);
    // closeIcon is bound to the drawable close, while icCloseIcon further down is bound to
    // ic_close; each new call yields a distinct object, so moving a caller from one field to the
    // other switches which resource it uses.
    public static final DrawableImage closeIcon = new DrawableImage(R.drawable.close);
    public static final DrawableImage cmIcon = new DrawableImage(R.drawable.cm);
    public static final DrawableImage cnIcon = new DrawableImage(R.drawable.cn);
    public static final DrawableImage coIcon = new DrawableImage(R.drawable.co);
    public static final DrawableImage crIcon = new DrawableImage(R.drawable.cr);
    public static final DrawableImage cuIcon = new DrawableImage(R.drawable.cu);
    public static final DrawableImage cvIcon = new DrawableImage(R.drawable.cv);
    public static final DrawableImage cwIcon = new DrawableImage(R.drawable.cw);
    public static final DrawableImage cxIcon = new DrawableImage(R.drawable.cx);
    public static final DrawableImage cyIcon = new DrawableImage(R.drawable.cy);
    public static final DrawableImage czIcon = new DrawableImage(R.drawable.cz);
    public static final DrawableImage deIcon = new DrawableImage(R.drawable.de);
    public static final DrawableImage djIcon = new DrawableImage(R.drawable.dj);
    public static final DrawableImage dkIcon = new DrawableImage(R.drawable.dk);
    public static final DrawableImage dmIcon = new DrawableImage(R.drawable.dm);
    public static final DrawableImage dzIcon = new DrawableImage(R.drawable.dz);
    public static final DrawableImage ecIcon = new DrawableImage(R.drawable.ec);
    public static final DrawableImage eeIcon = new DrawableImage(R.drawable.ee);
    public static final DrawableImage egIcon = new DrawableImage(R.drawable.eg);
    public static final DrawableImage erIcon = new DrawableImage(R.drawable.er);
    public static final DrawableImage esIcon = new DrawableImage(R.drawable.es);
    public static final DrawableImage etIcon = new DrawableImage(R.drawable.et);
    public static final DrawableImage fiIcon = new DrawableImage(R.drawable.fi);
    public static final DrawableImage fjIcon = new DrawableImage(R.drawable.fj);
    public static final DrawableImage fkIcon = new DrawableImage(R.drawable.fk);
    public static final DrawableImage fmIcon = new DrawableImage(R.drawable.fm);
    public static final DrawableImage foIcon = new DrawableImage(R.drawable.fo);
    public static final DrawableImage frIcon = new DrawableImage(R.drawable.fr);
    public static final DrawableImage gaIcon = new DrawableImage(R.drawable.ga);
    public static final DrawableImage gbIcon = new DrawableImage(R.drawable.gb);
    public static final DrawableImage gdIcon = new DrawableImage(R.drawable.gd);
    public static final DrawableImage geIcon = new DrawableImage(R.drawable.ge);
    public static final DrawableImage gfIcon = new DrawableImage(R.drawable.gf);
    public static final DrawableImage ggIcon = new DrawableImage(R.drawable.gg);
    public static final DrawableImage ghIcon = new DrawableImage(R.drawable.gh);
    public static final DrawableImage giIcon = new DrawableImage(R.drawable.gi);
    public static final DrawableImage glIcon = new DrawableImage(R.drawable.gl);
    public static final DrawableImage gmIcon = new DrawableImage(R.drawable.gm);
    public static final DrawableImage gnIcon = new DrawableImage(R.drawable.gn);
    public static final DrawableImage gpIcon = new DrawableImage(R.drawable.gp);
    public static final DrawableImage gqIcon = new DrawableImage(R.drawable.gq);
    public static final DrawableImage grIcon = new DrawableImage(R.drawable.gr);
    public static final DrawableImage gtIcon = new DrawableImage(R.drawable.gt);
    public static final DrawableImage guIcon = new DrawableImage(R.drawable.gu);
    public static final DrawableImage gwIcon = new DrawableImage(R.drawable.gw);
    public static final DrawableImage gyIcon = new DrawableImage(R.drawable.gy);
    public static final DrawableImage hkIcon = new DrawableImage(R.drawable.hk);
    public static final DrawableImage hnIcon = new DrawableImage(R.drawable.hn);
    public static final DrawableImage hrIcon = new DrawableImage(R.drawable.hr);
    public static final DrawableImage htIcon = new DrawableImage(R.drawable.ht);
    public static final DrawableImage huIcon = new DrawableImage(R.drawable.hu);
    // The ic-prefixed group keeps the prefix in the field name, so icAddPhotoIcon is bound to
    // ic_add_photo and is a different handle from addPhotoIcon, which is bound to add_photo; the
    // two must not be treated as interchangeable when editing callers.
    public static final DrawableImage icAddPhotoIcon = new DrawableImage(R.drawable.ic_add_photo);
    public static final DrawableImage icAndroidMoreIcon = new DrawableImage(R.drawable.ic_android_more);
    public static final DrawableImage icArrowBackIcon = new DrawableImage(R.drawable.ic_arrow_back);
    public static final DrawableImage icArrowDownIcon = new DrawableImage(R.drawable.ic_arrow_down);
    public static final DrawableImage icArrowRightIcon = new DrawableImage(R.drawable.ic_arrow_right);
    // After the ic prefix the rest of the name can be two letters, as with ic_as becoming
    // icAsIcon; these are separate drawables from the plain two-letter entries, so icAsIcon and
    // any asIcon-style name would not refer to the same resource.
    public static final DrawableImage icAsIcon = new DrawableImage(R.drawable.ic_as);
    public static final DrawableImage icBrowsingIcon = new DrawableImage(R.drawable.ic_browsing);
    public static final DrawableImage icChatIcon = new DrawableImage(R.drawable.ic_chat);
    public static final DrawableImage icCheckIcon = new DrawableImage(R.drawable.ic_check);
    public static final DrawableImage icCloseIcon = new DrawableImage(R.drawable.ic_close);
    // icCloseChipIcon is a third close-related handle, bound to ic_close_chip, alongside closeIcon
    // and icCloseIcon; each points at its own drawable.
    public static final DrawableImage icCloseChipIcon = new DrawableImage(R.drawable.ic_close_chip);
    public static final DrawableImage icCommunitySettingsIcon = new DrawableImage(R.drawable.ic_community_settings);
    public static final DrawableImage icDoIcon = new DrawableImage(R.drawable.ic_do);
    public static final DrawableImage icEmptyConvoIcon = new DrawableImage(R.drawable.ic_empty_convo);
    public static final DrawableImage icHiddenProfileIcon = new DrawableImage(R.drawable.ic_hidden_profile);
    public static final DrawableImage icInIcon = new DrawableImage(R.drawable.ic_in);
    public static final DrawableImage icIsIcon = new DrawableImage(R.drawable.ic_is);
    public static final DrawableImage icLikesIcon = new DrawableImage(R.drawable.ic_likes);
    public static final DrawableImage icLockIcon = new DrawableImage(R.drawable.ic_lock);
    public static final DrawableImage icPrivacySettingsIcon = new DrawableImage(R.drawable.ic_privacy_settings);
    public static final DrawableImage icProfileIcon = new DrawableImage(R.drawable.ic_profile);
    public static final DrawableImage icSearchIcon = new DrawableImage(R.drawable.ic_search);
    public static final DrawableImage icStarIcon = new DrawableImage(R.drawable.ic_star);
    public static final DrawableImage icSwitchesIcon = new DrawableImage(R.drawable.ic_switches);
    // Underscore names are turned into camel case before Icon is appended, so identity_hate
    // becomes identityHateIcon.
    public static final DrawableImage identityHateIcon = new DrawableImage(R.drawable.identity_hate);
    public static final DrawableImage idIcon = new DrawableImage(R.drawable.id);
    public static final DrawableImage ieIcon = new DrawableImage(R.drawable.ie);
    public static final DrawableImage ilIcon = new DrawableImage(R.drawable.il);
    // These three keep the image prefix as image in the field name, so image_match becomes
    // imageMatchIcon; the entry that follows them is the one field here named without the Icon
    // suffix.
    public static final DrawableImage imageEmptyChatIcon = new DrawableImage(R.drawable.image_empty_chat);
    public static final DrawableImage imageMatchIcon = new DrawableImage(R.drawable.image_match);
    public static final DrawableImage imageReportIcon = new DrawableImage(R.drawable.image_report);
    // The reasons survey's result image (feedback/ui/ReasonSectionContent).
    public static final DrawableImage resultImage = new DrawableImage(R.drawable.result_image);
    // Alphabetical order resumes here. Field order only decides the order in which the
    // DrawableImage constructors run during class initialization, because no initializer reads
    // another field of this class.
    public static final DrawableImage imIcon = new DrawableImage(R.drawable.im);
    // The field name copies the drawable name letter for letter, so any rename has to change the
    // R.drawable reference and the field together, and every caller of the field with them.
    public static final DrawableImage inappropiateContentIcon = new DrawableImage(R.drawable.inappropiate_content);
    public static final DrawableImage ioIcon = new DrawableImage(R.drawable.io);
    public static final DrawableImage iqIcon = new DrawableImage(R.drawable.iq);
    public static final DrawableImage irIcon = new DrawableImage(R.drawable.ir);
    public static final DrawableImage itIcon = new DrawableImage(R.drawable.it);
    public static final DrawableImage jeIcon = new DrawableImage(R.drawable.je);
    public static final DrawableImage jmIcon = new DrawableImage(R.drawable.jm);
    public static final DrawableImage joIcon = new DrawableImage(R.drawable.jo);
    public static final DrawableImage jpIcon = new DrawableImage(R.drawable.jp);
    public static final DrawableImage keIcon = new DrawableImage(R.drawable.ke);
    public static final DrawableImage kgIcon = new DrawableImage(R.drawable.kg);
    public static final DrawableImage khIcon = new DrawableImage(R.drawable.kh);
    public static final DrawableImage kiIcon = new DrawableImage(R.drawable.ki);
    public static final DrawableImage kmIcon = new DrawableImage(R.drawable.km);
    public static final DrawableImage knIcon = new DrawableImage(R.drawable.kn);
    public static final DrawableImage kpIcon = new DrawableImage(R.drawable.kp);
    public static final DrawableImage krIcon = new DrawableImage(R.drawable.kr);
    public static final DrawableImage kwIcon = new DrawableImage(R.drawable.kw);
    public static final DrawableImage kyIcon = new DrawableImage(R.drawable.ky);
    public static final DrawableImage kzIcon = new DrawableImage(R.drawable.kz);
    public static final DrawableImage laIcon = new DrawableImage(R.drawable.la);
    public static final DrawableImage lbIcon = new DrawableImage(R.drawable.lb);
    public static final DrawableImage lcIcon = new DrawableImage(R.drawable.lc);
    public static final DrawableImage liIcon = new DrawableImage(R.drawable.li);
    public static final DrawableImage lkIcon = new DrawableImage(R.drawable.lk);
    // locationIcon is bound to location, which is a separate drawable from select_location used by
    // selectLocationIcon near the end of the class.
    public static final DrawableImage locationIcon = new DrawableImage(R.drawable.location);
    // logoTextIcon and logoThickIcon point at two different drawables, logo_text and logo_thick,
    // so choosing between them picks a different resource rather than a different size of the same
    // one.
    public static final DrawableImage logoTextIcon = new DrawableImage(R.drawable.logo_text);
    public static final DrawableImage logoThickIcon = new DrawableImage(R.drawable.logo_thick);
    public static final DrawableImage loveLetterIcon = new DrawableImage(R.drawable.love_letter);
    public static final DrawableImage lrIcon = new DrawableImage(R.drawable.lr);
    public static final DrawableImage lsIcon = new DrawableImage(R.drawable.ls);
    public static final DrawableImage ltIcon = new DrawableImage(R.drawable.lt);
    public static final DrawableImage luIcon = new DrawableImage(R.drawable.lu);
    public static final DrawableImage lvIcon = new DrawableImage(R.drawable.lv);
    public static final DrawableImage lyIcon = new DrawableImage(R.drawable.ly);
    public static final DrawableImage maIcon = new DrawableImage(R.drawable.ma);
    public static final DrawableImage mcIcon = new DrawableImage(R.drawable.mc);
    public static final DrawableImage mdIcon = new DrawableImage(R.drawable.md);
    public static final DrawableImage meIcon = new DrawableImage(R.drawable.me);
    public static final DrawableImage mfIcon = new DrawableImage(R.drawable.mf);
    public static final DrawableImage mgIcon = new DrawableImage(R.drawable.mg);
    public static final DrawableImage mhIcon = new DrawableImage(R.drawable.mh);
    public static final DrawableImage mkIcon = new DrawableImage(R.drawable.mk);
    public static final DrawableImage mlIcon = new DrawableImage(R.drawable.ml);
    public static final DrawableImage mmIcon = new DrawableImage(R.drawable.mm);
    public static final DrawableImage mnIcon = new DrawableImage(R.drawable.mn);
    public static final DrawableImage moIcon = new DrawableImage(R.drawable.mo);
    public static final DrawableImage mpIcon = new DrawableImage(R.drawable.mp);
    public static final DrawableImage mqIcon = new DrawableImage(R.drawable.mq);
    public static final DrawableImage mrIcon = new DrawableImage(R.drawable.mr);
    public static final DrawableImage msIcon = new DrawableImage(R.drawable.ms);
    public static final DrawableImage mtIcon = new DrawableImage(R.drawable.mt);
    public static final DrawableImage muIcon = new DrawableImage(R.drawable.mu);
    public static final DrawableImage mvIcon = new DrawableImage(R.drawable.mv);
    public static final DrawableImage mwIcon = new DrawableImage(R.drawable.mw);
    public static final DrawableImage mxIcon = new DrawableImage(R.drawable.mx);
    public static final DrawableImage myIcon = new DrawableImage(R.drawable.my);
    public static final DrawableImage mzIcon = new DrawableImage(R.drawable.mz);
    public static final DrawableImage naIcon = new DrawableImage(R.drawable.na);
    public static final DrawableImage ncIcon = new DrawableImage(R.drawable.nc);
    public static final DrawableImage neIcon = new DrawableImage(R.drawable.ne);
    public static final DrawableImage nfIcon = new DrawableImage(R.drawable.nf);
    public static final DrawableImage ngIcon = new DrawableImage(R.drawable.ng);
    public static final DrawableImage niIcon = new DrawableImage(R.drawable.ni);
    public static final DrawableImage nlIcon = new DrawableImage(R.drawable.nl);
    public static final DrawableImage noIcon = new DrawableImage(R.drawable.no);
    // noLikesIcon is bound to no_likes and has no link to noIcon just above, which is bound to the
    // two-letter drawable no; only the shared prefix makes them sort next to each other.
    public static final DrawableImage noLikesIcon = new DrawableImage(R.drawable.no_likes);
    public static final DrawableImage npIcon = new DrawableImage(R.drawable.np);
    public static final DrawableImage nrIcon = new DrawableImage(R.drawable.nr);
    public static final DrawableImage nuIcon = new DrawableImage(R.drawable.nu);
    public static final DrawableImage nzIcon = new DrawableImage(R.drawable.nz);
    public static final DrawableImage omIcon = new DrawableImage(R.drawable.om);
    public static final DrawableImage paIcon = new DrawableImage(R.drawable.pa);
    public static final DrawableImage peIcon = new DrawableImage(R.drawable.pe);
    public static final DrawableImage pfIcon = new DrawableImage(R.drawable.pf);
    public static final DrawableImage pgIcon = new DrawableImage(R.drawable.pg);
    public static final DrawableImage phIcon = new DrawableImage(R.drawable.ph);
    // plIcon is declared before pkIcon, against the otherwise alphabetical run; the only effect is
    // the order in which their two constructors run during class initialization.
    public static final DrawableImage plIcon = new DrawableImage(R.drawable.pl);
    public static final DrawableImage pkIcon = new DrawableImage(R.drawable.pk);
    public static final DrawableImage pmIcon = new DrawableImage(R.drawable.pm);
    public static final DrawableImage pnIcon = new DrawableImage(R.drawable.pn);
    public static final DrawableImage prIcon = new DrawableImage(R.drawable.pr);
    public static final DrawableImage psIcon = new DrawableImage(R.drawable.ps);
    public static final DrawableImage ptIcon = new DrawableImage(R.drawable.pt);
    public static final DrawableImage pwIcon = new DrawableImage(R.drawable.pw);
    public static final DrawableImage pyIcon = new DrawableImage(R.drawable.py);
    public static final DrawableImage qaIcon = new DrawableImage(R.drawable.qa);
    public static final DrawableImage reIcon = new DrawableImage(R.drawable.re);
    public static final DrawableImage roIcon = new DrawableImage(R.drawable.ro);
    public static final DrawableImage rsIcon = new DrawableImage(R.drawable.rs);
    public static final DrawableImage ruIcon = new DrawableImage(R.drawable.ru);
    public static final DrawableImage rwIcon = new DrawableImage(R.drawable.rw);
    public static final DrawableImage saIcon = new DrawableImage(R.drawable.sa);
    public static final DrawableImage sbIcon = new DrawableImage(R.drawable.sb);
    public static final DrawableImage scIcon = new DrawableImage(R.drawable.sc);
    public static final DrawableImage sdIcon = new DrawableImage(R.drawable.sd);
    public static final DrawableImage seIcon = new DrawableImage(R.drawable.se);
    public static final DrawableImage sgIcon = new DrawableImage(R.drawable.sg);
    public static final DrawableImage shIcon = new DrawableImage(R.drawable.sh);
    public static final DrawableImage siIcon = new DrawableImage(R.drawable.si);
    public static final DrawableImage skIcon = new DrawableImage(R.drawable.sk);
    public static final DrawableImage slIcon = new DrawableImage(R.drawable.sl);
    public static final DrawableImage smIcon = new DrawableImage(R.drawable.sm);
    public static final DrawableImage snIcon = new DrawableImage(R.drawable.sn);
    public static final DrawableImage soIcon = new DrawableImage(R.drawable.so);
    public static final DrawableImage srIcon = new DrawableImage(R.drawable.sr);
    public static final DrawableImage ssIcon = new DrawableImage(R.drawable.ss);
    public static final DrawableImage stIcon = new DrawableImage(R.drawable.st);
    public static final DrawableImage svIcon = new DrawableImage(R.drawable.sv);
    public static final DrawableImage sxIcon = new DrawableImage(R.drawable.sx);
    public static final DrawableImage syIcon = new DrawableImage(R.drawable.sy);
    public static final DrawableImage szIcon = new DrawableImage(R.drawable.sz);
    public static final DrawableImage tcIcon = new DrawableImage(R.drawable.tc);
    public static final DrawableImage tdIcon = new DrawableImage(R.drawable.td);
    public static final DrawableImage tgIcon = new DrawableImage(R.drawable.tg);
    public static final DrawableImage thIcon = new DrawableImage(R.drawable.th);
    public static final DrawableImage tjIcon = new DrawableImage(R.drawable.tj);
    public static final DrawableImage tkIcon = new DrawableImage(R.drawable.tk);
    public static final DrawableImage tlIcon = new DrawableImage(R.drawable.tl);
    public static final DrawableImage tmIcon = new DrawableImage(R.drawable.tm);
    public static final DrawableImage tnIcon = new DrawableImage(R.drawable.tn);
    public static final DrawableImage toIcon = new DrawableImage(R.drawable.to);
    public static final DrawableImage trIcon = new DrawableImage(R.drawable.tr);
    public static final DrawableImage ttIcon = new DrawableImage(R.drawable.tt);
    public static final DrawableImage tvIcon = new DrawableImage(R.drawable.tv);
    public static final DrawableImage twIcon = new DrawableImage(R.drawable.tw);
    public static final DrawableImage tzIcon = new DrawableImage(R.drawable.tz);
    public static final DrawableImage uaIcon = new DrawableImage(R.drawable.ua);
    public static final DrawableImage ugIcon = new DrawableImage(R.drawable.ug);
    // underageIcon and uploadPhotoIcon sit inside the two-letter run only because of alphabetical
    // sorting; underage and upload_photo are full drawable names converted to camel case like the
    // other multi-word entries.
    public static final DrawableImage underageIcon = new DrawableImage(R.drawable.underage);
    public static final DrawableImage uploadPhotoIcon = new DrawableImage(R.drawable.upload_photo);
    public static final DrawableImage usIcon = new DrawableImage(R.drawable.us);
    public static final DrawableImage uyIcon = new DrawableImage(R.drawable.uy);
    public static final DrawableImage uzIcon = new DrawableImage(R.drawable.uz);
    public static final DrawableImage vaIcon = new DrawableImage(R.drawable.va);
    public static final DrawableImage vcIcon = new DrawableImage(R.drawable.vc);
    public static final DrawableImage veIcon = new DrawableImage(R.drawable.ve);
    public static final DrawableImage vgIcon = new DrawableImage(R.drawable.vg);
    public static final DrawableImage viIcon = new DrawableImage(R.drawable.vi);
    public static final DrawableImage vnIcon = new DrawableImage(R.drawable.vn);
    public static final DrawableImage vuIcon = new DrawableImage(R.drawable.vu);
    public static final DrawableImage wfIcon = new DrawableImage(R.drawable.wf);
    public static final DrawableImage wsIcon = new DrawableImage(R.drawable.ws);
    public static final DrawableImage xkIcon = new DrawableImage(R.drawable.xk);
    public static final DrawableImage yeIcon = new DrawableImage(R.drawable.ye);
    public static final DrawableImage ytIcon = new DrawableImage(R.drawable.yt);
    public static final DrawableImage zaIcon = new DrawableImage(R.drawable.za);
    public static final DrawableImage zmIcon = new DrawableImage(R.drawable.zm);
    // Entries after this one are not kept in alphabetical order, so a new field placed by sorting
    // above will not sit near related entries below, and a search by position in the alphabet will
    // miss these.
    public static final DrawableImage zwIcon = new DrawableImage(R.drawable.zw);

    // The drawable name here is getboost with no underscore, yet the field is getBoostIcon, so
    // converting the field name back to snake case would give get_boost, which is not the
    // referenced resource; relationshipStyleIcon below, bound to relationshipstyle, has the same
    // mismatch.
    public static final DrawableImage getBoostIcon = new DrawableImage(R.drawable.getboost);

    // These handles bind notifications_setting, settings, terms_services, privacy_policy and
    // help_support in turn, each to its own camel-cased field with Icon appended.
    public static final DrawableImage notificationsSettingIcon = new DrawableImage(R.drawable.notifications_setting);
    public static final DrawableImage settingsIcon = new DrawableImage(R.drawable.settings);
    public static final DrawableImage termsServicesIcon = new DrawableImage(R.drawable.terms_services);
    public static final DrawableImage privacyPolicyIcon = new DrawableImage(R.drawable.privacy_policy);
    public static final DrawableImage helpSupportIcon = new DrawableImage(R.drawable.help_support);
    // takePhotoIcon is bound to take_photo, a fourth photo-related drawable next to add_photo,
    // ic_add_photo and upload_photo; all four are separate resources with separate handles.
    public static final DrawableImage takePhotoIcon = new DrawableImage(R.drawable.take_photo);
    public static final DrawableImage relationshipStyleIcon = new DrawableImage(R.drawable.relationshipstyle);
    public static final DrawableImage fakeProfileIcon = new DrawableImage(R.drawable.fake_profile);
    public static final DrawableImage scamIcon = new DrawableImage(R.drawable.scam);
    // The modifier order final static has the same meaning as static final in Java, so this field
    // and the next behave exactly like the others.
    public final static DrawableImage lightningIcon = new DrawableImage(R.drawable.lightning);
    public final static DrawableImage nymphxIcon = new DrawableImage(R.drawable.nymphx);
    // nymphplusIcon and nymphPlusIcon differ only in letter case but are bound to two different
    // drawables, nymphplus and nymph_plus. Java treats the names as distinct identifiers, so
    // picking the wrong one still compiles and silently uses the other resource.
    public static final DrawableImage nymphplusIcon = new DrawableImage(R.drawable.nymphplus);
    public static final DrawableImage nymphPlusIcon = new DrawableImage(R.drawable.nymph_plus);
    public static final DrawableImage undoIcon = new DrawableImage(R.drawable.undo);
    // superLikeStarIcon and starXtraLikeIcon are bound to two separate drawables, super_like_star
    // and star_xtra_like, and are not aliases of icStarIcon, which is bound to ic_star.
    public static final DrawableImage superLikeStarIcon = new DrawableImage(R.drawable.super_like_star);
    public static final DrawableImage starXtraLikeIcon = new DrawableImage(R.drawable.star_xtra_like);
    public static final DrawableImage selectLocationIcon = new DrawableImage(R.drawable.select_location);
    public static final DrawableImage pencilAndSquareIcon = new DrawableImage(R.drawable.pencil_and_square);
    // Like every field above, this handle is created during class initialization even if a caller
    // only ever reads one other field, so each added entry adds one more constructor call to the
    // first access of the class.
    public static final DrawableImage welcomeImageDarkIcon = new DrawableImage(R.drawable.welcome_image_dark);
}
