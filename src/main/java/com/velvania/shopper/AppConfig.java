/*
 * Builds one shared store configuration from the application's package name. init constructs a
 * StoreConfig, which first decodes four embedded strings through Encryptor and then uses one large
 * switch on the package name to pick a StoreBrand and, for some packages, to override the store
 * key, category, font or special flag. The result sits in a static field read by getInstance,
 * appConfig and isBrand, so init must run before any of them: until then the first two return null
 * and isBrand throws a NullPointerException. The nested enums list the brands, the two store
 * categories and the font families, each font mapping four weights to asset file names.
 */
package com.velvania.shopper;

import com.velvania.shopper.util.Encryptor;

/**
 * Static holder only: it keeps no state besides instance and hands the config out through static
 * methods.
 */
public class AppConfig {
    /**
     * Assigned only in init and null before the first call. It is a plain static field with no
     * volatile or lock, and each init call replaces it wholesale, so readers see whichever
     * StoreConfig was assigned last.
     */
    private static StoreConfig instance;

    /**
     * Exposes nothing but getters, and its constructor has no access modifier, so outside this
     * package a StoreConfig comes only from AppConfig.init. All per-store decisions are made once,
     * in the constructor.
     */
    public static class StoreConfig {

        /**
         * Decoded from an embedded string and left null if Encryptor.decrypt throws. No switch
         * branch touches it, so every brand shares the same value.
         */
        private String appName;
        /**
         * Assigned by every branch of the switch, including default, so it is never null once the
         * constructor returns normally.
         */
        private StoreBrand brand;
        /**
         * Decoded once and never overridden by a branch, so every brand shares it; null only when
         * its decryption fails.
         */
        private String token;
        /**
         * Starts as its own decoded value, then may be replaced by a branch: with a literal for
         * the two plain demo packages, or with a copy of fallbackKey for many others.
         */
        private String storeKey;
        /**
         * Serves only as the source that branches copy into storeKey; there is no getter for it.
         */
        private String fallbackKey;
        /**
         * Boxed Boolean defaulting to false; only the "com.velvania.multi.tesetturdiyari" branch sets
         * it to true, so getSpecial never returns null.
         */
        private Boolean special = false;
        /**
         * Branches only ever switch this to Clothing; every package without such a line keeps
         * Other, including the default case.
         */
        private StoreCategory category = StoreCategory.Other;
        /**
         * Two branches select a different family; one other branch assigns this same default
         * again, which changes nothing.
         */
        private AppConfig.FontFamily font = AppConfig.FontFamily.Montserrat;

        /**
         * Decodes the four embedded strings first, each in its own try block, so a failure leaves
         * just that field null and the remaining steps still run. The switch has to come after
         * decoding: branches that copy fallbackKey read the decoded value, and branches that
         * assign a literal overwrite the decoded storeKey. A null packageName makes the String
         * switch throw a NullPointerException, so no StoreConfig is created.
         */
        StoreConfig(String packageName) {
            String ap1 = "xRIJ4aC+ribdVpZKmbG7kwBrBJ1pramAFnbq4l/AVvo=";
            try {
                // A failed decode is printed and swallowed; appName stays null and construction
                // continues.
                appName = Encryptor.decrypt(ap1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String sk = "LoWNPufWxx+8mCec5eEYuEOxn2xDhiAxMFvk7wXsdAs=";
            try {
                // This decoded value is what storeKey keeps for every package whose branch does
                // not reassign it, the default case included.
                storeKey = Encryptor.decrypt(sk);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String fk = "LZvMUfx2+mcIkTdiSXP9gLkj7UWxi+U3rEw81gevUzk=";
            try {
                // If this decode fails, fallbackKey stays null and every branch that copies it
                // sets storeKey to null, even when the storeKey decode above succeeded.
                fallbackKey = Encryptor.decrypt(fk);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String t = "ydpF/wVOi6lRIWmzMX5iKw==";
            try {
                // Same pattern as the others: on failure token stays null, and getToken,
                // getPassword, getUserPass and getLoginPassword all return null.
                token = Encryptor.decrypt(t);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Store settings are chosen by the application's package name
            switch (packageName) {
                // Keeps every default: the decoded storeKey, category Other and the default font.
                case "com.velvania.tsoftmobile":
                    brand = StoreBrand.VelvaniaMobile;
                    break;
                case "com.velvania.demo":
                    brand = StoreBrand.Demo;
                    // Replaces the decoded key with a fixed literal, so this package never uses
                    // either decoded key.
                    storeKey = "test";
                    break;
                case "com.velvania.supportdemo":
                    brand = StoreBrand.SupportDemo;
                    // A different fixed literal than the demo package above, and its own brand
                    // constant.
                    storeKey = "appmobile";
                    break;
                case "com.velvania.marketdemo":
                    // The first branch to copy fallbackKey. The order of assignments inside a case
                    // does not matter, because each writes a separate field.
                    storeKey = fallbackKey;
                    brand = StoreBrand.MarketDemo;
                    break;
                case "com.velvania.afiagida":
                    brand = StoreBrand.AfiaGida;
                    break;
                case "com.velvania.ayyildiz":
                    // Sets category only; storeKey stays the decoded default, as in every case up
                    // to the first one that copies fallbackKey further down.
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Ayyildiz;
                    break;
                case "com.velvania.bikeandoutdoor":
                    brand = StoreBrand.BikeAndOutdoor;
                    break;
                case "com.velvania.goldenrosestore":
                    brand = StoreBrand.GoldenRoseStore;
                    break;
                case "com.velvania.kolaymama":
                    brand = StoreBrand.Kolaymama;
                    break;
                case "com.velvania.marasmarket":
                    brand = StoreBrand.Marasmarket;
                    break;
                case "com.velvania.ofiskutusu":
                    brand = StoreBrand.OfisKutusu;
                    break;
                case "com.velvania.petihtiyac":
                    brand = StoreBrand.Petihtiyac;
                    break;
                case "com.velvania.profsaracoglu":
                    brand = StoreBrand.ProfSaracoglu;
                    break;
                case "com.velvania.rayaorganik":
                    brand = StoreBrand.RayaOrganik;
                    break;
                // The package ends in a digit while the constant does not; the mapping is written
                // out here, so the brand cannot be derived from the package string.
                case "com.velvania.roman2":
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Roman;
                    break;
                case "com.velvania.tantitoni":
                    brand = StoreBrand.Tantitoni;
                    break;
                // This package lies outside the prefix shared by most cases; with exact matching
                // the prefix plays no part.
                case "com.vipbrands":
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.VipBrands;
                    break;
                case "com.velvania.modaselvim":
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.ModaSelvim;
                    break;
                case "com.velvania.modasena":
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.ModaSena;
                    break;
                case "com.velvania.tekbir":
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Tekbir;
                    break;
                case "com.velvania.parfumevi":
                    brand = StoreBrand.ParfumEvi;
                    break;
                case "com.velvania.robotistan":
                    brand = StoreBrand.Robotistan;
                    break;
                case "com.velvania.homend":
                    brand = StoreBrand.Homend;
                    break;
                case "com.velvania.durusttoptan":
                    brand = StoreBrand.DurustToptan;
                    break;
                case "com.velvania.teknolojipazar":
                    brand = StoreBrand.TeknolojiPazar;
                    break;
                case "com.velvania.fakirshop":
                    brand = StoreBrand.FakirShop;
                    break;
                case "com.velvania.markamama":
                    brand = StoreBrand.MarkaMama;
                    break;
                case "com.velvania.burcutesettur":
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.BurcuTesettur;
                    break;
                case "com.velvania.asilmoda":
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Asilmoda;
                    break;
                case "com.velvania.caykur":
                    brand = StoreBrand.Caykur;
                    break;
                case "com.velvania.pazarium":
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Pazarium;
                    break;
                case "com.velvania.aniyuzuk":
                    brand = StoreBrand.AniYuzuk;
                    break;
                // The only branch that sets special, which makes getSpecial and isMultiProject
                // true for this one exact package string and false for all others.
                case "com.tsoftmulti.tesetturdiyari":
                    special = true;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.TesetturDiyari;
                    break;
                case "com.velvania.reiskuyumculuk":
                    brand = StoreBrand.ReisKuyumculuk;
                    break;
                case "com.velvania.kervanmobilya":
                    brand = StoreBrand.KervanMobilya;
                    break;
                case "com.velvania.otokocparca":
                    brand = StoreBrand.OtokocParca;
                    break;
                case "com.velvania.akmisa":
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Akmisa;
                    break;
                case "com.velvania.pelagos":
                    brand = StoreBrand.Pelagos;
                    break;
                case "com.velvania.bernardo":
                    brand = StoreBrand.Bernardo;
                    break;
                case "com.velvania.biev":
                    brand = StoreBrand.Biev;
                    break;
                case "com.velvania.phazz":
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Phazz;
                    break;
                case "com.velvania.asmina":
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Asmina;
                    break;
                case "com.velvania.bonservis":
                    brand = StoreBrand.Bonservis;
                    break;
                case "com.velvania.ceyo":
                    brand = StoreBrand.Ceyo;
                    break;
                case "com.velvania.marketsamm":
                    brand = StoreBrand.MarketSamm;
                    break;
                case "com.velvania.tofisa":
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Tofisa;
                    break;
                // Keeps the decoded storeKey. A later case whose package adds a suffix to this one
                // maps to a different brand and copies fallbackKey instead.
                case "com.velvania.tesbihane":
                    brand = StoreBrand.Tesbihane;
                    break;
                case "com.velvania.nisavip":
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Nisavip;
                    break;
                case "com.velvania.mizalle":
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Mizalle;
                    break;
                case "com.velvania.mado":
                    // From this case to the end of the switch, every case except default copies
                    // fallbackKey into storeKey. A case added below that omits the line would keep
                    // the decoded storeKey instead.
                    storeKey = fallbackKey;
                    brand = StoreBrand.Mado;
                    break;
                case "com.velvania.matmazel":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Matmazel;
                    break;
                case "com.velvania.tesetturpazari":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.TesetturPazari;
                    break;
                // Differs from the earlier, shorter package only by its suffix, yet gets its own
                // brand and the fallback key rather than the decoded one.
                case "com.velvania.tesbihanetr":
                    storeKey = fallbackKey;
                    brand = StoreBrand.TesbihaneTR;
                    break;
                case "com.velvania.bazarea":
                    storeKey = fallbackKey;
                    brand = StoreBrand.BazArea;
                    break;
                case "com.velvania.stamina":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Stamina;
                    break;
                case "com.velvania.tesetturvemoda":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.TesetturVeModa;
                    break;
                case "com.velvania.direncnet":
                    storeKey = fallbackKey;
                    brand = StoreBrand.DirencNet;
                    break;
                case "com.velvania.irfanhome2019":
                    storeKey = fallbackKey;
                    brand = StoreBrand.IrfanHome2019;
                    break;
                case "com.velvania.hamzaefendi":
                    storeKey = fallbackKey;
                    brand = StoreBrand.HamzaEfendi;
                    break;
                case "com.velvania.markastok":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.MarkaStok;
                    break;
                case "com.velvania.istanbulkitapcisi":
                    storeKey = fallbackKey;
                    brand = StoreBrand.IstanbulKitapcisi;
                    break;
                case "com.velvania.hediyemistanbul":
                    storeKey = fallbackKey;
                    brand = StoreBrand.HediyemIstanbul;
                    break;
                case "com.velvania.secilstore":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.SecilStore;
                    break;
                case "com.velvania.balparmak":
                    storeKey = fallbackKey;
                    brand = StoreBrand.BalParmak;
                    break;
                case "com.velvania.ebebek":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Ebebek;
                    break;
                case "com.velvania.kozmobayi":
                    storeKey = fallbackKey;
                    brand = StoreBrand.KozmoBayi;
                    break;
                case "com.velvania.arzum":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Arzum;
                    break;
                case "com.velvania.markapia":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Markapia;
                    break;
                case "com.velvania.haciserif":
                    storeKey = fallbackKey;
                    brand = StoreBrand.HaciSerif;
                    break;
                case "com.velvania.sertex":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Sertex;
                    break;
                case "com.velvania.bektobacco":
                    storeKey = fallbackKey;
                    brand = StoreBrand.BekTobacco;
                    break;
                case "com.velvania.tommylife":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.TommyLife;
                    break;
                case "com.velvania.modacizgi":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.ModaCizgi;
                    break;
                case "com.velvania.idilbaby":
                    storeKey = fallbackKey;
                    brand = StoreBrand.IdilBaby;
                    break;
                case "com.velvania.modasahtesettur":
                    storeKey = fallbackKey;
                    brand = StoreBrand.ModaSahTesettur;
                    break;
                case "com.velvania.brabantia":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Brabantia;
                    break;
                case "com.velvania.watches724":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Watches724;
                    break;
                case "com.velvania.sunglasses724":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Sunglasses724;
                    break;
                case "com.velvania.usa724":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Usa724;
                    break;
                case "com.velvania.arnetta":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Arnetta;
                    break;
                case "com.velvania.shoppingshop":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.ShoppingShop;
                    break;
                case "com.velvania.hskirtasiye":
                    storeKey = fallbackKey;
                    brand = StoreBrand.HSKirtasiye;
                    break;
                case "com.velvania.artimagaza":
                    storeKey = fallbackKey;
                    brand = StoreBrand.ArtiMagaza;
                    break;
                case "com.velvania.ozemleyasam":
                    storeKey = fallbackKey;
                    brand = StoreBrand.OzemleYasam;
                    break;
                case "com.velvania.procsin":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Procsin;
                    break;
                case "com.velvania.fermentemutfagim":
                    storeKey = fallbackKey;
                    brand = StoreBrand.FermenteMutfagim;
                    break;
                case "com.velvania.tedarikcimburada":
                    storeKey = fallbackKey;
                    brand = StoreBrand.TedarikcimBurada;
                    break;
                case "com.velvania.fashpos":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Fashpos;
                    break;
                case "com.velvania.visionofsulz":
                    storeKey = fallbackKey;
                    brand = StoreBrand.VisionOfSulz;
                    break;
                case "com.velvania.newwell":
                    storeKey = fallbackKey;
                    brand = StoreBrand.NewWell;
                    break;
                case "com.velvania.welchstore":
                    storeKey = fallbackKey;
                    brand = StoreBrand.WelchStore;
                    break;
                case "com.velvania.elmasokagi":
                    storeKey = fallbackKey;
                    brand = StoreBrand.ElmaSokagi;
                    break;
                case "com.velvania.kitaploji":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Kitaploji;
                    break;
                case "com.velvania.hizlikartus":
                    storeKey = fallbackKey;
                    brand = StoreBrand.HizliKartus;
                    break;
                // Another package outside the common prefix; like its neighbours it copies
                // fallbackKey and sets Clothing.
                case "com.exxe.selection":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.ExxeSelection;
                    break;
                case "com.velvania.pourpur":
                    storeKey = fallbackKey;
                    brand = StoreBrand.PourPur;
                    break;
                case "com.velvania.blackspade":
                    storeKey = fallbackKey;
                    brand = StoreBrand.BlackSpade;
                    break;
                case "com.velvania.kitapaktif":
                    storeKey = fallbackKey;
                    brand = StoreBrand.KitapAktif;
                    break;
                case "com.velvania.kutahyaporselen":
                    storeKey = fallbackKey;
                    brand = StoreBrand.KutahyaPorselen;
                    break;
                case "com.velvania.duvee":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Duvee;
                    break;
                case "com.velvania.berfugkiran":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.BerfugKiran;
                    break;
                case "com.velvania.robolinkmarket":
                    storeKey = fallbackKey;
                    brand = StoreBrand.RobolinkMarket;
                    break;
                case "com.velvania.dijitall":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Dijitall;
                    break;
                case "com.velvania.wollex":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Wollex;
                    break;
                case "com.velvania.haytapshop":
                    storeKey = fallbackKey;
                    brand = StoreBrand.HaytapShop;
                    break;
                case "com.velvania.karlidagmarket":
                    storeKey = fallbackKey;
                    brand = StoreBrand.KarlidagMarket;
                    break;
                // Also outside the common prefix, and also copies fallbackKey.
                case "com.galnorel.bkmkitap":
                    storeKey = fallbackKey;
                    brand = StoreBrand.BkmKitap;
                    break;
                case "com.velvania.kitapkolik":
                    storeKey = fallbackKey;
                    brand = StoreBrand.KitapKolik;
                    break;
                case "com.velvania.ascianne":
                    storeKey = fallbackKey;
                    brand = StoreBrand.AsciAnne;
                    break;
                case "com.velvania.seraf":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Seraf;
                    break;
                case "com.velvania.haibrag":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Haibrag;
                    break;
                case "com.velvania.bilcee":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Bilcee;
                    break;
                case "com.velvania.besler":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Besler;
                    break;
                case "com.velvania.aryahome":
                    storeKey = fallbackKey;
                    brand = StoreBrand.AryaHome;
                    break;
                case "com.velvania.petkurye":
                    storeKey = fallbackKey;
                    brand = StoreBrand.PetKurye;
                    break;
                case "com.velvania.tepehome":
                    storeKey = fallbackKey;
                    brand = StoreBrand.TepeHome;
                    break;
                case "com.velvania.siyahinci":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.SiyahInci;
                    break;
                case "com.velvania.bahcedentat":
                    storeKey = fallbackKey;
                    brand = StoreBrand.BahcedenTat;
                    break;
                case "com.velvania.sequel":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Sequel;
                    break;
                case "com.velvania.tazeye":
                    storeKey = fallbackKey;
                    brand = StoreBrand.TazeYe;
                    break;
                case "com.velvania.altinogullari":
                    storeKey = fallbackKey;
                    brand = StoreBrand.AltinOgullari;
                    break;
                case "com.velvania.terzidukkani":
                    storeKey = fallbackKey;
                    // The only branch that picks this font, and it also sets Clothing and copies
                    // fallbackKey, so all four optional overrides except special meet here.
                    font = FontFamily.Inter;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.TerziDukkani;
                    break;
                case "com.velvania.butikzade":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Butikzade;
                    break;
                // Package outside the common prefix, with fallbackKey and Clothing like the cases
                // around it.
                case "com.bursaipek.shop":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.BursaIpek;
                    break;
                case "com.velvania.kitabevimiz":
                    storeKey = fallbackKey;
                    brand = StoreBrand.KitabEvimiz;
                    break;
                case "com.velvania.sanalpaketim":
                    storeKey = fallbackKey;
                    brand = StoreBrand.SanalPaketim;
                    break;
                case "com.velvania.elizamoda":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.ElizaModa;
                    break;
                case "com.velvania.aryamoda":
                    storeKey = fallbackKey;
                    brand = StoreBrand.AryaModa;
                    break;
                case "com.velvania.minturkia":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Minturkia;
                    break;
                case "com.velvania.modakasmir":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.ModaKasmir;
                    break;
                case "com.velvania.kanaryakasabi":
                    storeKey = fallbackKey;
                    brand = StoreBrand.KanaryaKasabi;
                    break;
                case "com.velvania.klikkolik":
                    storeKey = fallbackKey;
                    brand = StoreBrand.KlikKolik;
                    break;
                case "com.velvania.mobilup":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Mobilup;
                    break;
                case "com.velvania.ikincieltelefon":
                    storeKey = fallbackKey;
                    brand = StoreBrand.IkinciElTelefon;
                    break;
                case "com.velvania.lufian":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Lufian;
                    break;
                case "com.velvania.btmmoda":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.BtmModa;
                    break;
                case "com.velvania.asfora":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Asfora;
                    break;
                case "com.velvania.wuw":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Wuw;
                    break;
                case "com.velvania.piserro":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Piserro;
                    break;
                case "com.velvania.kitapci":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Kitapci;
                    break;
                case "com.velvania.capp":
                    storeKey = fallbackKey;
                    // Brand is assigned before category here, unlike most cases; since each line
                    // writes a separate field, the result is the same.
                    brand = StoreBrand.Cappmoda;
                    category = StoreCategory.Clothing;
                    break;
                case "com.velvania.bondnon":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Bondnon;
                    break;
                case "com.velvania.littlehoneybunnies":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.LittleHoneyBunnies;
                    break;
                case "com.velvania.rober":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Rober;
                    break;
                case "com.velvania.forbest":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Forbest;
                    break;
                case "com.velvania.halinet":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Halinet;
                    break;
                case "com.velvania.bross":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Bross;
                    break;
                case "com.velvania.civteccivata":
                    storeKey = fallbackKey;
                    brand = StoreBrand.CivtecCivata;
                    break;
                case "com.velvania.buykanat":
                    storeKey = fallbackKey;
                    // The enum constant starts with a lower-case letter, so its name() is exactly
                    // "buykanat"; anything that matches brands by name must use that spelling.
                    brand = StoreBrand.buykanat;
                    break;
                case "com.velvania.nurmina":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Nurmina;
                    break;
                case "com.velvania.enaktif":
                    storeKey = fallbackKey;
                    brand = StoreBrand.EnAktif;
                    break;
                // The package name is longer than the constant it maps to; only the full package
                // string matches.
                case "com.velvania.malatyapazaripalanci":
                    storeKey = fallbackKey;
                    brand = StoreBrand.MalatyaPazari;
                    break;
                case "com.velvania.ayvaonline":
                    storeKey = fallbackKey;
                    brand = StoreBrand.AyvaOnline;
                    break;
                case "com.velvania.fivescarf":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Fivescarf;
                    break;
                case "com.velvania.mubiko":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Mubiko;
                    break;
                case "com.velvania.beethovenstore":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.BeethovenStore;
                    break;
                case "com.velvania.telefonparcasi":
                    storeKey = fallbackKey;
                    brand = StoreBrand.TelefonParcasi;
                    break;
                case "com.velvania.elvan":
                    storeKey = fallbackKey;
                    brand = StoreBrand.Elvan;
                    break;
                case "com.velvania.aftamarket":
                    storeKey = fallbackKey;
                    brand = StoreBrand.AftaMarket;
                    break;
                case "com.velvania.tofipashop":
                    storeKey = fallbackKey;
                    brand = StoreBrand.TofipaShop;
                    // The only branch that picks this font; category stays Other.
                    font = FontFamily.Avenir;
                    break;
                case "com.velvania.alperenkuyumculuk":
                    storeKey = fallbackKey;
                    brand = StoreBrand.AlperenKuyumculuk;
                    break;
                case "com.moda.melis":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.ModaMelis;
                    // Reassigns the font the field already holds, so the font for this package is
                    // the same as without the line.
                    font = FontFamily.Montserrat;
                    break;
                case "com.velvania.aker":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.Aker;
                    break;
                case "com.velvania.modaninadresi":
                    storeKey = fallbackKey;
                    category = StoreCategory.Clothing;
                    brand = StoreBrand.ModaninAdresi;
                    break;
                // An unrecognised package name is treated as the Demo brand but, unlike the
                // "com.velvania.demo" case, keeps the decrypted storeKey instead of the "test"
                // literal. The Demo brand alone therefore does not tell which key is in use.
                default:
                    // isBrand(StoreBrand.Demo) is true here and for the plain demo package alike.
                    brand = StoreBrand.Demo;
                    break;
            }
        }

        /**
         * Never null after construction, since every path through the switch sets brand.
         */
        public StoreBrand getBrand() {
            return brand;
        }

        /**
         * Clothing only for packages whose branch says so; Other for everything else, including
         * unrecognised packages.
         */
        public StoreCategory getCategory() {
            return category;
        }

        /**
         * Returns the default family unless the package is one of the two that select another.
         */
        public FontFamily getFont() {
            return font;
        }

        /**
         * Null when its decryption failed, since nothing else ever assigns appName.
         */
        public String getAppName() {
            return appName;
        }

        /**
         * The same value for every brand; null only after a failed decode.
         */
        public String getToken() {
            return token;
        }

        /**
         * One of three sources, fixed at construction: the decoded key, a demo literal, or a copy
         * of fallbackKey, which may itself be null.
         */
        public String getStoreKey() {
            return storeKey;
        }

        public Boolean getSpecial() {
            return special;
        }

        // start: names the callers use for what this config holds. The store's web-service user
        // is storeKey and its password is token, both as decoded above (null when decoding fails).
        public String getUsername() {
            return storeKey;
        }

        public String getPassword() {
            return token;
        }

        /**
         * Returns the same field as getStoreKey and getUsername, so all three always agree.
         */
        public String getAccessToken() {
            return storeKey;
        }

        /**
         * Returns the same field as getToken and getPassword.
         */
        public String getUserPass() {
            return token;
        }

        /**
         * Another name for storeKey; it changes whenever the branch logic for storeKey changes.
         */
        public String getAuthToken() {
            return storeKey;
        }

        /**
         * storeKey again, the same value as getUsername.
         */
        public String getLoginEmail() {
            return storeKey;
        }

        /**
         * token again, the same value as getPassword.
         */
        public String getLoginPassword() {
            return token;
        }

        /** The REST base URL (appName). */
        public String getHost() {
            // Null when appName could not be decrypted, because no branch supplies a replacement.
            return appName;
        }

        /**
         * Returns brand, exactly as getBrand does.
         */
        public StoreBrand getEnvironment() {
            return brand;
        }

        /**
         * Returns brand as well; the brand-returning methods in this class cannot disagree.
         */
        public StoreBrand getAppType() {
            return brand;
        }

        /**
         * A fourth accessor for brand.
         */
        public StoreBrand storeBrand() {
            return brand;
        }

        /** Only the multi-store branch sets special. */
        public boolean isMultiProject() {
            // Auto-unboxes special. The field starts as false and is set only to true, never to
            // null, so unboxing cannot throw here.
            return special;
        }

        /** No branch of this config hides the password change. */
        public boolean isPasswordChangeHidden() {
            // A constant: the result does not depend on package, brand or any field.
            return false;
        }

        /** No branch of this config names the push topic after the app. */
        public Boolean getUseAppNameForTopic() {
            // A constant autoboxed to Boolean.FALSE, the same for every package.
            return false;
        }
    }

    /**
     * One constant per store selected in the StoreConfig switch. Several constant names differ
     * from their package names, for example Roman for "com.velvania.roman2" and Cappmoda for
     * "com.velvania.capp". Code that compares brands should go through isBrand or getBrand rather
     * than rebuilding names from packages.
     */
    public enum StoreBrand {
        /**
         * Ordinals follow this list, not the switch: Ceyo comes before Bonservis here but after it
         * in the switch, and the same goes for Caykur and Asilmoda.
         */
        VelvaniaMobile,
        /**
         * Also the brand that the default case gives to any unrecognised package.
         */
        Demo,
        SupportDemo,
        MarketDemo,
        AfiaGida,
        Ayyildiz,
        BikeAndOutdoor,
        GoldenRoseStore,
        Kolaymama,
        Marasmarket,
        OfisKutusu,
        Petihtiyac,
        ProfSaracoglu,
        RayaOrganik,
        Roman,
        Tantitoni,
        VipBrands,
        ModaSelvim,
        ModaSena,
        Tekbir,
        ParfumEvi,
        Robotistan,
        Homend,
        DurustToptan,
        TeknolojiPazar,
        FakirShop,
        MarkaMama,
        BurcuTesettur,
        Caykur,
        Asilmoda,
        Pazarium,
        AniYuzuk,
        TesetturDiyari,
        ReisKuyumculuk,
        KervanMobilya,
        OtokocParca,
        Akmisa,
        Pelagos,
        Bernardo,
        Biev,
        Phazz,
        Asmina,
        Ceyo,
        Bonservis,
        MarketSamm,
        Tofisa,
        Tesbihane,
        Nisavip,
        Mizalle,
        Mado,
        Matmazel,
        TesetturPazari,
        TesbihaneTR,
        BazArea,
        Stamina,
        TesetturVeModa,
        DirencNet,
        IrfanHome2019,
        HamzaEfendi,
        MarkaStok,
        IstanbulKitapcisi,
        HediyemIstanbul,
        SecilStore,
        BalParmak,
        Ebebek,
        KozmoBayi,
        Arzum,
        Markapia,
        HaciSerif,
        Sertex,
        BekTobacco,
        TommyLife,
        ModaCizgi,
        IdilBaby,
        ModaSahTesettur,
        Brabantia,
        Watches724,
        Sunglasses724,
        Usa724,
        Arnetta,
        ShoppingShop,
        HSKirtasiye,
        ArtiMagaza,
        OzemleYasam,
        Procsin,
        FermenteMutfagim,
        TedarikcimBurada,
        Fashpos,
        VisionOfSulz,
        NewWell,
        WelchStore,
        ElmaSokagi,
        Kitaploji,
        HizliKartus,
        ExxeSelection,
        PourPur,
        BlackSpade,
        KitapAktif,
        KutahyaPorselen,
        Duvee,
        BerfugKiran,
        RobolinkMarket,
        Dijitall,
        Wollex,
        HaytapShop,
        KarlidagMarket,
        BkmKitap,
        KitapKolik,
        AsciAnne,
        Seraf,
        Haibrag,
        Bilcee,
        Besler,
        AryaHome,
        PetKurye,
        TepeHome,
        SiyahInci,
        BahcedenTat,
        Sequel,
        TazeYe,
        AltinOgullari,
        TerziDukkani,
        Butikzade,
        BursaIpek,
        KitabEvimiz,
        SanalPaketim,
        ElizaModa,
        AryaModa,
        Minturkia,
        ModaKasmir,
        KanaryaKasabi,
        KlikKolik,
        Mobilup,
        IkinciElTelefon,
        Lufian,
        BtmModa,
        Asfora,
        Wuw,
        Piserro,
        Kitapci,
        Cappmoda,
        Bondnon,
        LittleHoneyBunnies,
        Rober,
        Forbest,
        Halinet,
        Bross,
        CivtecCivata,
        /**
         * The only constant whose name starts with a lower-case letter.
         */
        buykanat,
        Nurmina,
        EnAktif,
        MalatyaPazari,
        AyvaOnline,
        Fivescarf,
        Mubiko,
        BeethovenStore,
        TelefonParcasi,
        Elvan,
        AftaMarket,
        TofipaShop,
        AlperenKuyumculuk,
        ModaMelis,
        Aker,
        ModaninAdresi
    }

    /**
     * The switch only ever assigns Clothing; Other is the initial value in StoreConfig.
     */
    public enum StoreCategory {
        Clothing,
        Other
    }

    /**
     * Each constant fixes four asset file names, one per weight, read through the getters below.
     */
    public enum FontFamily {
        /**
         * Chosen by a single StoreConfig branch.
         */
        Inter("Inter-Regular-slnt=0.ttf", "Inter-Medium-slnt=0.ttf", "Inter-SemiBold-slnt=0.ttf", "Inter-Bold-slnt=0.ttf"),
        /**
         * The initial font of every StoreConfig; most packages keep it.
         */
        Montserrat("Montserrat-Regular.ttf", "Montserrat-Medium.ttf", "Montserrat-SemiBold.ttf", "Montserrat-Bold.ttf"),
        /**
         * No StoreConfig branch selects this constant.
         */
        Poppins("Poppins-Regular.ttf", "Poppins-Medium.ttf", "Poppins-SemiBold.ttf", "Poppins-Bold.ttf"),
        /**
         * Chosen by a single StoreConfig branch; unlike the others, its medium file name follows a
         * different naming pattern from its other three.
         */
        Avenir("AvenirNextLTPro-Regular.ttf", "AvenirLTStdMedium.ttf", "AvenirNextLTPro-DemiBold.ttf", "AvenirNextLTPro-Bold.ttf");

        /**
         * Declared in a different order from the constructor parameters; assignment goes by name,
         * so the declaration order has no effect.
         */
        private final String mediumFile;
        private final String regularFile;
        private final String semiBoldFile;
        private final String boldFile;

        /**
         * Parameters run from light to heavy: regular, medium, semi-bold, bold. For the default
         * family the first argument, "Montserrat-Regular.ttf", therefore becomes regularFile.
         */
        FontFamily(String regularFile, String mediumFile, String semiBoldFile, String boldFile) {
            this.regularFile = regularFile;
            this.mediumFile = mediumFile;
            this.semiBoldFile = semiBoldFile;
            this.boldFile = boldFile;
        }

        /**
         * Returns only the asset file name, not a loaded typeface.
         */
        public String getBoldFile() {
            return this.boldFile;
        }

        /**
         * Second constructor argument of the constant.
         */
        public String getMediumFile() {
            return this.mediumFile;
        }

        /**
         * First constructor argument of the constant.
         */
        public String getRegularFile() {
            return this.regularFile;
        }

        /**
         * Third constructor argument of the constant; the fourth is the bold file.
         */
        public String getSemiBoldFile() {
            return this.semiBoldFile;
        }
    }

    /**
     * Null until init has run; afterwards the StoreConfig from the most recent init.
     */
    public static StoreConfig getInstance() {
        return instance;
    }

    /** The same config as getInstance(), under the name the callers use. */
    public static StoreConfig appConfig() {
        // Like getInstance, null until init has run.
        return instance;
    }

    /**
     * Reads the nested class's private field directly, which Java allows from the enclosing class.
     * Throws a NullPointerException before init. Enum identity makes == exact, and the boxed
     * result is never null.
     */
    public static Boolean isBrand(StoreBrand brand) {
        return instance.brand == brand;
    }

    /**
     * Builds a fresh StoreConfig on every call, decoding every string again and re-running the
     * switch. If the constructor throws, for example on a null packageName, instance keeps its
     * previous value.
     */
    public static void init(String packageName) {
        instance = new StoreConfig(packageName);
    }
}
