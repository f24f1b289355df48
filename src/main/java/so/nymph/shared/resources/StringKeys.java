/*
 * Gathers the app's text keys in one place. Each public static final field passes one R.string
 * entry to the d_2 constructor and keeps the resulting object, so callers name a field here
 * instead of reaching into R.string themselves. The fields fall into groups: the app name; a block
 * of country names ending with unknown; a search label; a block of per-country fields whose names
 * end in Hint; and the remaining interface texts. No methods are declared, so the class offers
 * nothing but these fields. The first read of any of them runs every initializer below, top to
 * bottom.
 */
package so.nymph.shared.resources;

import qr.d_2;

/**
 * Being abstract, the class can't be created with new. No constructor is declared, so the implicit
 * one remains and a subclass could still be written. All members are static, so no instance is
 * ever needed to reach them.
 */
public abstract class StringKeys {
    //General strings
    public final static d_2 appName = new d_2(R.string.app_name);
    /**
     * The country-name block starts here and runs to zimbabwe, followed by unknown. Callers reach
     * each entry by field name, so the order of these lines affects only the order in which the
     * objects are built during class initialization.
     */
    public final static d_2 unitedArabEmirates = new d_2(R.string.united_arab_emirates);
    public final static d_2 afghanistan = new d_2(R.string.afghanistan);
    public final static d_2 antiguaAndBarbuda = new d_2(R.string.antigua_and_barbuda);
    public final static d_2 anguilla = new d_2(R.string.anguilla);
    public final static d_2 albania = new d_2(R.string.albania);
    public final static d_2 armenia = new d_2(R.string.armenia);
    public final static d_2 angola = new d_2(R.string.angola);
    public final static d_2 antarctica = new d_2(R.string.antarctica);
    public final static d_2 argentina = new d_2(R.string.argentina);
    public final static d_2 americanSamoa = new d_2(R.string.american_samoa);
    public final static d_2 austria = new d_2(R.string.austria);
    public final static d_2 australia = new d_2(R.string.australia);
    public final static d_2 aruba = new d_2(R.string.aruba);
    public final static d_2 alandIslands = new d_2(R.string.aland_islands);
    public final static d_2 azerbaijan = new d_2(R.string.azerbaijan);
    public final static d_2 andorra = new d_2(R.string.andorra);
    /**
     * The field name and the R.string name agree here, as they do for most of this block. Where
     * they differ further down, the R.string half must match the generated entry exactly as
     * written, or that line stops compiling.
     */
    public final static d_2 bosnia = new d_2(R.string.bosnia);
    public final static d_2 barbados = new d_2(R.string.barbados);
    public final static d_2 bangladesh = new d_2(R.string.bangladesh);
    public final static d_2 belgium = new d_2(R.string.belgium);
    public final static d_2 burkinaFaso = new d_2(R.string.burkina_faso);
    public final static d_2 bulgaria = new d_2(R.string.bulgaria);
    public final static d_2 bahrain = new d_2(R.string.bahrain);
    public final static d_2 burundi = new d_2(R.string.burundi);
    public final static d_2 benin = new d_2(R.string.benin);
    /**
     * The field is saintBarthelemy but the entry is R.string.saint_barhelemy. Renaming the field
     * changes nothing on the resource side, and renaming the resource without editing this line
     * breaks compilation. The Hint field saintBarthelemyHint follows the field's spelling, not the
     * resource's.
     */
    public final static d_2 saintBarthelemy = new d_2(R.string.saint_barhelemy);
    public final static d_2 bermuda = new d_2(R.string.bermuda);
    public final static d_2 bruneiDarussalam = new d_2(R.string.brunei_darussalam);
    public final static d_2 bolivia = new d_2(R.string.bolivia);
    public final static d_2 brazil = new d_2(R.string.brazil);
    public final static d_2 bahamas = new d_2(R.string.bahamas);
    public final static d_2 bhutan = new d_2(R.string.bhutan);
    public final static d_2 botswana = new d_2(R.string.botswana);
    public final static d_2 belarus = new d_2(R.string.belarus);
    public final static d_2 belize = new d_2(R.string.belize);
    public final static d_2 canada = new d_2(R.string.canada);
    /**
     * Short names such as cocos and micro are used as they stand. Their hint counterparts are
     * cocosHint and microHint in the Hint block.
     */
    public final static d_2 cocos = new d_2(R.string.cocos);
    public final static d_2 congoDemocratic = new d_2(R.string.congo_democratic);
    public final static d_2 centralAfrican = new d_2(R.string.central_african);
    public final static d_2 congo = new d_2(R.string.congo);
    public final static d_2 switzerland = new d_2(R.string.switzerland);
    /**
     * The resource for coteDivoire is written cote_dlvoire, and its hint is cote_dlvoire_hint. A
     * text search for the field name won't find the resource names.
     */
    public final static d_2 coteDivoire = new d_2(R.string.cote_dlvoire);
    public final static d_2 cookIslands = new d_2(R.string.cook_islands);
    public final static d_2 chile = new d_2(R.string.chile);
    public final static d_2 cameroon = new d_2(R.string.cameroon);
    public final static d_2 china = new d_2(R.string.china);
    public final static d_2 colombia = new d_2(R.string.colombia);
    public final static d_2 costaRica = new d_2(R.string.costa_rica);
    public final static d_2 cuba = new d_2(R.string.cuba);
    public final static d_2 capeVerde = new d_2(R.string.cape_verde);
    public final static d_2 curacao = new d_2(R.string.curacao);
    public final static d_2 christmasIsland = new d_2(R.string.christmas_island);
    public final static d_2 cyprus = new d_2(R.string.cyprus);
    public final static d_2 czechRepublic = new d_2(R.string.czech_republic);
    public final static d_2 germany = new d_2(R.string.germany);
    public final static d_2 djibouti = new d_2(R.string.djibouti);
    public final static d_2 denmark = new d_2(R.string.denmark);
    public final static d_2 dominica = new d_2(R.string.dominica);
    /**
     * The entry is dominician_republic while the field is dominicanRepublic. The Hint field
     * dominicanRepublicHint keeps the field's spelling and points at dominician_republic_hint.
     */
    public final static d_2 dominicanRepublic = new d_2(R.string.dominician_republic);
    public final static d_2 algeria = new d_2(R.string.algeria);
    public final static d_2 ecuador = new d_2(R.string.ecuador);
    public final static d_2 estonia = new d_2(R.string.estonia);
    public final static d_2 egypt = new d_2(R.string.egypt);
    public final static d_2 eritrea = new d_2(R.string.eritrea);
    public final static d_2 spain = new d_2(R.string.spain);
    public final static d_2 ethiopia = new d_2(R.string.ethiopia);
    public final static d_2 finland = new d_2(R.string.finland);
    public final static d_2 fiji = new d_2(R.string.fiji);
    public final static d_2 falklandIslands = new d_2(R.string.falkland_islands);
    /**
     * micro wraps R.string.micro, and microHint below wraps R.string.micro_hint. Both use the
     * short name as written.
     */
    public final static d_2 micro = new d_2(R.string.micro);
    public final static d_2 faroeIslands = new d_2(R.string.faroe_islands);
    public final static d_2 france = new d_2(R.string.france);
    public final static d_2 gabon = new d_2(R.string.gabon);
    public final static d_2 unitedKingdom = new d_2(R.string.united_kingdom);
    public final static d_2 grenada = new d_2(R.string.grenada);
    public final static d_2 georgia = new d_2(R.string.georgia);
    /**
     * The field says Guiana and the resource says guyana. Its hint, frenchGuianaHint, keeps the
     * same split between field and resource spelling.
     */
    public final static d_2 frenchGuiana = new d_2(R.string.french_guyana);
    public final static d_2 ghana = new d_2(R.string.ghana);
    public final static d_2 guernsey = new d_2(R.string.guernsey);
    public final static d_2 gibraltar = new d_2(R.string.gibraltar);
    public final static d_2 greenland = new d_2(R.string.greenland);
    public final static d_2 gambia = new d_2(R.string.gambia);
    public final static d_2 guinea = new d_2(R.string.guinea);
    public final static d_2 guadeloupe = new d_2(R.string.guadeloupe);
    public final static d_2 equatorialGuinea = new d_2(R.string.equatorial_guinea);
    public final static d_2 greece = new d_2(R.string.greece);
    public final static d_2 guatemala = new d_2(R.string.guatemala);
    public final static d_2 guam = new d_2(R.string.guam);
    public final static d_2 guineaBissau = new d_2(R.string.guinea_bissau);
    public final static d_2 guyana = new d_2(R.string.guyana);
    /**
     * hongKong and, further down, macau wrap their own R.string entries. Each has a matching Hint
     * field in the Hint block.
     */
    public final static d_2 hongKong = new d_2(R.string.hong_kong);
    public final static d_2 honduras = new d_2(R.string.honduras);
    public final static d_2 croatia = new d_2(R.string.croatia);
    public final static d_2 haiti = new d_2(R.string.haiti);
    public final static d_2 hungary = new d_2(R.string.hungary);
    public final static d_2 indonesia = new d_2(R.string.indonesia);
    public final static d_2 ireland = new d_2(R.string.ireland);
    /**
     * israel wraps R.string.israil. Searching the resources for the field name won't find it;
     * search for israil, and for israil_hint for its hint.
     */
    public final static d_2 israel = new d_2(R.string.israil);
    public final static d_2 isleOfMan = new d_2(R.string.isle_of_man);
    public final static d_2 iceland = new d_2(R.string.iceland);
    public final static d_2 india = new d_2(R.string.india);
    /**
     * britishIndianOcean has no Hint field in the block below. Code that expects a hint for every
     * country here has to handle its absence.
     */
    public final static d_2 britishIndianOcean = new d_2(R.string.british_indian_ocean);
    public final static d_2 iraq = new d_2(R.string.iraq);
    public final static d_2 iran = new d_2(R.string.iran);
    /**
     * italy wraps R.string.italia, and italyHint below wraps italia_hint. The field names follow
     * one spelling and the resources another.
     */
    public final static d_2 italy = new d_2(R.string.italia);

    public final static d_2 jersey = new d_2(R.string.jersey);
    public final static d_2 jamaica = new d_2(R.string.jamaica);
    public final static d_2 jordan = new d_2(R.string.jordan);
    public final static d_2 japan = new d_2(R.string.japan);

    public final static d_2 kenya = new d_2(R.string.kenya);
    public final static d_2 kyrgyzstan = new d_2(R.string.kyrgyzstan);
    /**
     * cambodia and comoros sit among the K entries here. The position of a field has no effect on
     * how it is found, since each is referenced by name.
     */
    public final static d_2 cambodia = new d_2(R.string.cambodia);
    public final static d_2 kiribati = new d_2(R.string.kiribati);
    public final static d_2 comoros = new d_2(R.string.comoros);

    public final static d_2 saintKitts = new d_2(R.string.saint_kitts);
    /**
     * northKorea and southKorea are two distinct fields over two distinct entries. Each has its
     * own Hint field, northKoreaHint and southKoreaHint.
     */
    public final static d_2 northKorea = new d_2(R.string.north_korea);
    public final static d_2 southKorea = new d_2(R.string.south_korea);
    public final static d_2 kuwait = new d_2(R.string.kuwait);

    public final static d_2 caymanIslands = new d_2(R.string.cayman_islands);
    public final static d_2 kazakhstan = new d_2(R.string.kazakhstan);
    public final static d_2 laos = new d_2(R.string.laos);
    public final static d_2 lebanon = new d_2(R.string.lebanon);
    public final static d_2 saintLucia = new d_2(R.string.saint_lucia);
    public final static d_2 liechtenstein = new d_2(R.string.liechtenstein);
    /**
     * The field is sriLanka and the entry is siri_lanka. The Hint field sriLankaHint follows the
     * field, while its resource is siri_lanka_hint.
     */
    public final static d_2 sriLanka = new d_2(R.string.siri_lanka);
    public final static d_2 liberia = new d_2(R.string.liberia);
    public final static d_2 lesotho = new d_2(R.string.lesotho);
    public final static d_2 lithuania = new d_2(R.string.lithuania);
    public final static d_2 luxembourg = new d_2(R.string.luxembourg);
    public final static d_2 latvia = new d_2(R.string.latvia);
    public final static d_2 libya = new d_2(R.string.libya);

    /**
     * morocco wraps R.string.marocco. moroccoHint below follows the field name and wraps
     * marocco_hint.
     */
    public final static d_2 morocco = new d_2(R.string.marocco);
    public final static d_2 monaco = new d_2(R.string.monaco);
    public final static d_2 moldova = new d_2(R.string.moldova);
    public final static d_2 montenegro = new d_2(R.string.montenegro);
    /**
     * saintMartin here and sintMaarten further down are separate fields over separate entries.
     * Each has its own Hint field.
     */
    public final static d_2 saintMartin = new d_2(R.string.saint_martin);
    public final static d_2 madagascar = new d_2(R.string.madagascar);
    public final static d_2 marshallIslands = new d_2(R.string.marshall_islands);
    public final static d_2 northMacedonia = new d_2(R.string.north_macedonia);
    public final static d_2 mali = new d_2(R.string.mali);
    public final static d_2 myanmar = new d_2(R.string.myanmar);
    public final static d_2 mongolia = new d_2(R.string.mongolia);
    public final static d_2 macau = new d_2(R.string.macau);
    public final static d_2 northernMariana = new d_2(R.string.northern_mariana);
    public final static d_2 martinique = new d_2(R.string.martinique);
    /**
     * The field is mauritania and the resource is mauriatana. Unlike most pairs, its Hint field is
     * named after the resource, as mauriatanaHint, so mauritaniaHint doesn't exist.
     */
    public final static d_2 mauritania = new d_2(R.string.mauriatana);
    public final static d_2 montserrat = new d_2(R.string.montserrat);
    public final static d_2 malta = new d_2(R.string.malta);
    public final static d_2 mauritius = new d_2(R.string.mauritius);
    public final static d_2 maldives = new d_2(R.string.maldives);
    public final static d_2 malawi = new d_2(R.string.malawi);
    public final static d_2 mexico = new d_2(R.string.mexico);
    public final static d_2 malaysia = new d_2(R.string.malaysia);
    public final static d_2 mozambique = new d_2(R.string.mozambique);

    public final static d_2 namibia = new d_2(R.string.namibia);
    public final static d_2 newCaledonia = new d_2(R.string.new_caledonia);
    public final static d_2 niger = new d_2(R.string.niger);
    /**
     * norfolk and cocos use short forms as field and resource names alike. Their Hint fields are
     * norfolkHint and cocosHint.
     */
    public final static d_2 norfolk = new d_2(R.string.norfolk);
    public final static d_2 nigeria = new d_2(R.string.nigeria);
    public final static d_2 nicaragua = new d_2(R.string.nicaragua);
    public final static d_2 netherlands = new d_2(R.string.netherlands);
    public final static d_2 norway = new d_2(R.string.norway);
    public final static d_2 nepal = new d_2(R.string.nepal);
    public final static d_2 nauru = new d_2(R.string.nauru);
    public final static d_2 niue = new d_2(R.string.niue);
    public final static d_2 newZealand = new d_2(R.string.new_zealand);

    public final static d_2 oman = new d_2(R.string.oman);

    public final static d_2 panama = new d_2(R.string.panama);
    public final static d_2 peru = new d_2(R.string.peru);
    public final static d_2 frenchPolynesia = new d_2(R.string.french_polynesia);
    public final static d_2 papuaNewGuinea = new d_2(R.string.papua_new_guinea);
    /**
     * philippines wraps R.string.philippinies, and philippinesHint below wraps philippinies_hint.
     * Only the field names use the shorter spelling.
     */
    public final static d_2 philippines = new d_2(R.string.philippinies);
    public final static d_2 pakistan = new d_2(R.string.pakistan);
    public final static d_2 poland = new d_2(R.string.poland);
    public final static d_2 saintPierre = new d_2(R.string.saint_pierre);
    /**
     * pitcairn has no Hint field in the block below. Like britishIndianOcean, it is one of the
     * countries a hint lookup must allow to be missing.
     */
    public final static d_2 pitcairn = new d_2(R.string.pitcairn);
    public final static d_2 puertoRico = new d_2(R.string.puerto_rico);
    /**
     * stateOfPalestine and its hint stateOfPalestineHint both follow the resource names
     * state_of_palestine and state_of_palestine_hint.
     */
    public final static d_2 stateOfPalestine = new d_2(R.string.state_of_palestine);
    public final static d_2 portugal = new d_2(R.string.portugal);
    public final static d_2 palau = new d_2(R.string.palau);
    public final static d_2 paraguay = new d_2(R.string.paraguay);

    public final static d_2 qatar = new d_2(R.string.qatar);
    public final static d_2 reunion = new d_2(R.string.reunion);
    public final static d_2 romania = new d_2(R.string.romania);
    public final static d_2 serbia = new d_2(R.string.serbia);
    /**
     * Within the R group, serbia comes before russia and rwanda. As elsewhere, the order only sets
     * construction order and has no bearing on lookups.
     */
    public final static d_2 russia = new d_2(R.string.russia);
    public final static d_2 rwanda = new d_2(R.string.rwanda);

    public final static d_2 saudiArabia = new d_2(R.string.saudi_arabia);
    public final static d_2 solomonIslands = new d_2(R.string.solomon_islands);
    public final static d_2 seychelles = new d_2(R.string.seychelles);
    public final static d_2 sudan = new d_2(R.string.sudan);
    public final static d_2 sweden = new d_2(R.string.sweden);
    public final static d_2 singapore = new d_2(R.string.singapore);
    public final static d_2 saintHelena = new d_2(R.string.saint_helena);
    public final static d_2 slovenia = new d_2(R.string.slovenia);
    public final static d_2 slovakia = new d_2(R.string.slovakia);
    public final static d_2 sierraLeone = new d_2(R.string.sierra_leone);
    public final static d_2 sanMarino = new d_2(R.string.san_marino);
    public final static d_2 senegal = new d_2(R.string.senegal);
    /**
     * somalia wraps R.string.somali. Its Hint field is named somaliHint after the resource rather
     * than somaliaHint after the field.
     */
    public final static d_2 somalia = new d_2(R.string.somali);
    public final static d_2 suriname = new d_2(R.string.suriname);
    public final static d_2 southSudan = new d_2(R.string.south_sudan);
    public final static d_2 saoTome = new d_2(R.string.sao_tome);
    public final static d_2 elSalvador = new d_2(R.string.el_salvador);
    public final static d_2 sintMaarten = new d_2(R.string.sint_maarten);
    /**
     * syria wraps R.string.syrian. The Hint field is syrianHint, so appending Hint to this field's
     * name finds nothing.
     */
    public final static d_2 syria = new d_2(R.string.syrian);
    public final static d_2 swaziland = new d_2(R.string.swaziland);
    public final static d_2 turksAndCaicos = new d_2(R.string.turks_and_caicos);
    public final static d_2 chad = new d_2(R.string.chad);
    public final static d_2 togo = new d_2(R.string.togo);
    public final static d_2 thailand = new d_2(R.string.thailand);
    /**
     * tajikistan wraps R.string.taijikistan, and its Hint field is taijikistanHint, spelled like
     * the resource rather than like this field.
     */
    public final static d_2 tajikistan = new d_2(R.string.taijikistan);
    public final static d_2 tokelau = new d_2(R.string.tokelau);
    public final static d_2 timorLeste = new d_2(R.string.timor_leste);
    public final static d_2 turkmenistan = new d_2(R.string.turkmenistan);
    public final static d_2 tunisia = new d_2(R.string.tunisia);
    public final static d_2 tonga = new d_2(R.string.tonga);
    public final static d_2 turkey = new d_2(R.string.turkey);
    public final static d_2 trinidadAndTobago = new d_2(R.string.trinidad_and_tobago);
    public final static d_2 tuvalu = new d_2(R.string.tuvalu);
    public final static d_2 taiwan = new d_2(R.string.taiwan);
    /**
     * tasmania wraps R.string.tazmania. Its Hint field is tazmaniaHint, so the field and its hint
     * differ in spelling.
     */
    public final static d_2 tasmania = new d_2(R.string.tazmania);

    /**
     * ukraine wraps R.string.ukraina. ukraineHint below keeps the field spelling and wraps
     * ukraina_hint.
     */
    public final static d_2 ukraine = new d_2(R.string.ukraina);
    public final static d_2 uganda = new d_2(R.string.uganda);
    public final static d_2 unitedStatesAmerica = new d_2(R.string.united_states_america);
    public final static d_2 uruguay = new d_2(R.string.uruguay);
    public final static d_2 uzbekistan = new d_2(R.string.uzbekistan);

    /**
     * holySee has no Hint field. Together with pitcairn, britishIndianOcean, virginIslandUs and
     * unknown, it shows that the country block and the Hint block are not paired one to one.
     */
    public final static d_2 holySee = new d_2(R.string.holy_see);
    public final static d_2 saintVincent = new d_2(R.string.saint_vincent);
    public final static d_2 venezuela = new d_2(R.string.venezuela);
    public final static d_2 virginIslands = new d_2(R.string.virgin_islands);
    /**
     * virginIslandUs and virginIslands are separate fields. Only virginIslands has a Hint field,
     * virginIslandsHint, so the two can't share hint handling by name.
     */
    public final static d_2 virginIslandUs = new d_2(R.string.virgin_island_us);
    public final static d_2 vietnam = new d_2(R.string.vietnam);
    public final static d_2 vanuatu = new d_2(R.string.vanuatu);

    /**
     * wallisAndFutuna wraps R.string.walli_and_fatuna. wallisAndFutunaHint keeps the field
     * spelling and wraps walli_and_fatuna_hint.
     */
    public final static d_2 wallisAndFutuna = new d_2(R.string.walli_and_fatuna);
    public final static d_2 samoa = new d_2(R.string.samoa);

    /**
     * kosovo sits on its own between samoa and yemen. Its Hint field, kosovoHint, appears in the
     * Hint block among the K entries.
     */
    public final static d_2 kosovo = new d_2(R.string.kosovo);

    public final static d_2 yemen = new d_2(R.string.yemen);
    public final static d_2 mayotte = new d_2(R.string.mayotte);
    public final static d_2 southAfrica = new d_2(R.string.south_africa);
    public final static d_2 zambia = new d_2(R.string.zambia);
    public final static d_2 zimbabwe = new d_2(R.string.zimbabwe);
    /**
     * unknown closes the country block and wraps R.string.unkown. Nothing in this class maps an
     * unmatched country to it; any such fallback is chosen by the code that reads this field.
     */
    public final static d_2 unknown = new d_2(R.string.unkown);
    /**
     * search stands between the country names and the Hint block. It is one more key like the
     * rest, tied to no country.
     */
    public final static d_2 search = new d_2(R.string.search);
    /**
     * The Hint block starts here: one field per country, named after it with a Hint suffix. Its
     * order differs from the country block above, and it lacks entries for holySee, pitcairn,
     * britishIndianOcean, virginIslandUs and unknown. The first entry shows the usual split, with
     * field afghanistanHint and resource afganistan_hint.
     */
    public final static d_2 afghanistanHint = new d_2(R.string.afganistan_hint);
    public final static d_2 algeriaHint = new d_2(R.string.algeria_hint);
    public final static d_2 americanSamoaHint = new d_2(R.string.american_samoa_hint);
    public final static d_2 unitedArabEmiratesHint = new d_2(R.string.united_arab_emirates_hint);
    public final static d_2 alandIslandsHint = new d_2(R.string.aland_islands_hint);
    public final static d_2 unitedStatesAmericaHint = new d_2(R.string.united_states_america_hint);
    public final static d_2 andorraHint = new d_2(R.string.andorra_hint);
    public final static d_2 angolaHint = new d_2(R.string.angola_hint);
    public final static d_2 antiguaAndBarbudaHint = new d_2(R.string.antigua_and_barbuda_hint);
    public final static d_2 argentinaHint = new d_2(R.string.argentina_hint);
    public final static d_2 albaniaHint = new d_2(R.string.albania_hint);
    public final static d_2 arubaHint = new d_2(R.string.aruba_hint);
    public final static d_2 australiaHint = new d_2(R.string.australia_hint);
    public final static d_2 austriaHint = new d_2(R.string.austria_hint);
    public final static d_2 azerbaijanHint = new d_2(R.string.azerbaijan_hint);
    /**
     * saintMartinHint sits among the A entries of this block, away from saintMartin's place above.
     * Position in this block has no meaning beyond construction order.
     */
    public final static d_2 saintMartinHint = new d_2(R.string.saint_martin_hint);
    public final static d_2 bahamasHint = new d_2(R.string.bahamas_hint);
    public final static d_2 bahrainHint = new d_2(R.string.bahrain_hint);
    public final static d_2 bangladeshHint = new d_2(R.string.bangladesh_hint);
    public final static d_2 barbadosHint = new d_2(R.string.barbados_hint);
    public final static d_2 belarusHint = new d_2(R.string.belarus_hint);
    public final static d_2 belgiumHint = new d_2(R.string.belgium_hint);
    public final static d_2 belizeHint = new d_2(R.string.belize_hint);
    public final static d_2 beninHint = new d_2(R.string.benin_hint);
    public final static d_2 bermudaHint = new d_2(R.string.bermuda_hint);
    public final static d_2 bhutanHint = new d_2(R.string.bhutan_hint);
    /**
     * unitedKingdomHint sits among the B entries. Callers should find hints by field name, not by
     * where a field appears relative to its country.
     */
    public final static d_2 unitedKingdomHint = new d_2(R.string.united_kingdom_hint);
    public final static d_2 boliviaHint = new d_2(R.string.bolivia_hint);
    public final static d_2 bosniaHint = new d_2(R.string.bosnia_hint);
    public final static d_2 botswanaHint = new d_2(R.string.botswana_hint);
    public final static d_2 brazilHint = new d_2(R.string.brazil_hint);
    public final static d_2 bruneiDarussalamHint = new d_2(R.string.brunei_darussalam_hint);
    public final static d_2 bulgariaHint = new d_2(R.string.bulgaria_hint);
    public final static d_2 burkinaFasoHint = new d_2(R.string.burkina_faso_hint);
    public final static d_2 capeVerdeHint = new d_2(R.string.cape_verde_hint);
    public final static d_2 caymanIslandsHint = new d_2(R.string.cayman_islands_hint);
    public final static d_2 djiboutiHint = new d_2(R.string.djibouti_hint);
    public final static d_2 cocosHint = new d_2(R.string.cocos_hint);
    public final static d_2 cookIslandsHint = new d_2(R.string.cook_islands_hint);
    public final static d_2 curacaoHint = new d_2(R.string.curacao_hint);
    public final static d_2 chadHint = new d_2(R.string.chad_hint);
    public final static d_2 czechRepublicHint = new d_2(R.string.czech_republic_hint);
    public final static d_2 chinaHint = new d_2(R.string.china_hint);
    public final static d_2 denmarkHint = new d_2(R.string.denmark_hint);
    /**
     * dominicanRepublicHint follows the field spelling and wraps dominician_republic_hint. The
     * field name and the resource name must each be searched separately.
     */
    public final static d_2 dominicanRepublicHint = new d_2(R.string.dominician_republic_hint);
    public final static d_2 dominicaHint = new d_2(R.string.dominica_hint);
    public final static d_2 ecuadorHint = new d_2(R.string.ecuador_hint);
    public final static d_2 equatorialGuineaHint = new d_2(R.string.equatorial_guinea_hint);
    public final static d_2 elSalvadorHint = new d_2(R.string.el_salvador_hint);
    public final static d_2 eritreaHint = new d_2(R.string.eritrea_hint);
    public final static d_2 armeniaHint = new d_2(R.string.armenia_hint);
    public final static d_2 estoniaHint = new d_2(R.string.estonia_hint);
    public final static d_2 ethiopiaHint = new d_2(R.string.ethiopia_hint);
    public final static d_2 falklandIslandsHint = new d_2(R.string.falkland_islands_hint);
    public final static d_2 faroeIslandsHint = new d_2(R.string.faroe_islands_hint);
    /**
     * moroccoHint wraps marocco_hint. The field follows morocco, the country field name, and not
     * the resource name.
     */
    public final static d_2 moroccoHint = new d_2(R.string.marocco_hint);
    public final static d_2 turkeyHint = new d_2(R.string.turkey_hint);
    public final static d_2 philippinesHint = new d_2(R.string.philippinies_hint);
    public final static d_2 stateOfPalestineHint = new d_2(R.string.state_of_palestine_hint);
    public final static d_2 franceHint = new d_2(R.string.france_hint);
    public final static d_2 frenchGuianaHint = new d_2(R.string.french_guyana_hint);
    public final static d_2 frenchPolynesiaHint = new d_2(R.string.french_polynesia_hint);
    public final static d_2 gabonHint = new d_2(R.string.gabon_hint);
    public final static d_2 gambiaHint = new d_2(R.string.gambia_hint);
    public final static d_2 ghanaHint = new d_2(R.string.ghana_hint);
    public final static d_2 guineaHint = new d_2(R.string.guinea_hint);
    public final static d_2 guineaBissauHint = new d_2(R.string.guinea_bissau_hint);
    public final static d_2 grenadaHint = new d_2(R.string.grenada_hint);
    public final static d_2 greenlandHint = new d_2(R.string.greenland_hint);
    public final static d_2 guadeloupeHint = new d_2(R.string.guadeloupe_hint);
    public final static d_2 guamHint = new d_2(R.string.guam_hint);
    public final static d_2 guatemalaHint = new d_2(R.string.guatemala_hint);
    public final static d_2 guernseyHint = new d_2(R.string.guernsey_hint);
    public final static d_2 guyanaHint = new d_2(R.string.guyana_hint);
    /**
     * southAfricaHint, southKoreaHint and southSudanHint sit together here. Their country fields
     * are spread across the block above.
     */
    public final static d_2 southAfricaHint = new d_2(R.string.south_africa_hint);
    public final static d_2 southKoreaHint = new d_2(R.string.south_korea_hint);
    public final static d_2 southSudanHint = new d_2(R.string.south_sudan_hint);
    public final static d_2 georgiaHint = new d_2(R.string.georgia_hint);
    public final static d_2 haitiHint = new d_2(R.string.haiti_hint);
    public final static d_2 croatiaHint = new d_2(R.string.croatia_hint);
    public final static d_2 netherlandsHint = new d_2(R.string.netherlands_hint);
    public final static d_2 hondurasHint = new d_2(R.string.honduras_hint);
    public final static d_2 hongKongHint = new d_2(R.string.hong_kong_hint);
    public final static d_2 virginIslandsHint = new d_2(R.string.virgin_islands_hint);
    public final static d_2 spainHint = new d_2(R.string.spain_hint);
    public final static d_2 swedenHint = new d_2(R.string.sweden_hint);
    public final static d_2 switzerlandHint = new d_2(R.string.switzerland_hint);
    public final static d_2 japanHint = new d_2(R.string.japan_hint);
    public final static d_2 jerseyHint = new d_2(R.string.jersey_hint);
    public final static d_2 cambodiaHint = new d_2(R.string.cambodia_hint);
    public final static d_2 cameroonHint = new d_2(R.string.cameroon_hint);
    public final static d_2 canadaHint = new d_2(R.string.canada_hint);
    public final static d_2 montenegroHint = new d_2(R.string.montenegro_hint);
    /**
     * qatarHint sits among the K entries while qatar sits among the Q entries above. The two
     * blocks use different orderings, so a new country needs a line in each, placed independently.
     */
    public final static d_2 qatarHint = new d_2(R.string.qatar_hint);
    public final static d_2 kazakhstanHint = new d_2(R.string.kazakhstan_hint);
    public final static d_2 kenyaHint = new d_2(R.string.kenya_hint);
    public final static d_2 cyprusHint = new d_2(R.string.cyprus_hint);
    public final static d_2 kyrgyzstanHint = new d_2(R.string.kyrgyzstan_hint);
    public final static d_2 colombiaHint = new d_2(R.string.colombia_hint);
    public final static d_2 comorosHint = new d_2(R.string.comoros_hint);
    public final static d_2 congoHint = new d_2(R.string.congo_hint);
    public final static d_2 congoDemocraticHint = new d_2(R.string.congo_democratic_hint);
    public final static d_2 kosovoHint = new d_2(R.string.kosovo_hint);
    public final static d_2 costaRicaHint = new d_2(R.string.costa_rica_hint);
    public final static d_2 kuwaitHint = new d_2(R.string.kuwait_hint);
    public final static d_2 northKoreaHint = new d_2(R.string.north_korea_hint);
    public final static d_2 northMacedoniaHint = new d_2(R.string.north_macedonia_hint);
    public final static d_2 northernMarianaHint = new d_2(R.string.northern_mariana_hint);
    public final static d_2 cubaHint = new d_2(R.string.cuba_hint);
    public final static d_2 laosHint = new d_2(R.string.laos_hint);
    public final static d_2 lesothoHint = new d_2(R.string.lesotho_hint);
    public final static d_2 latviaHint = new d_2(R.string.latvia_hint);
    public final static d_2 liberiaHint = new d_2(R.string.liberia_hint);
    public final static d_2 libyaHint = new d_2(R.string.libya_hint);
    public final static d_2 lithuaniaHint = new d_2(R.string.lithuania_hint);
    public final static d_2 lebanonHint = new d_2(R.string.lebanon_hint);
    public final static d_2 luxembourgHint = new d_2(R.string.luxembourg_hint);
    public final static d_2 hungaryHint = new d_2(R.string.hungary_hint);
    public final static d_2 macauHint = new d_2(R.string.macau_hint);
    public final static d_2 madagascarHint = new d_2(R.string.madagascar_hint);
    public final static d_2 malawiHint = new d_2(R.string.malawi_hint);
    public final static d_2 maldivesHint = new d_2(R.string.maldives_hint);
    public final static d_2 malaysiaHint = new d_2(R.string.malaysia_hint);
    public final static d_2 maliHint = new d_2(R.string.mali_hint);
    public final static d_2 maltaHint = new d_2(R.string.malta_hint);
    public final static d_2 marshallIslandsHint = new d_2(R.string.marshall_islands_hint);
    public final static d_2 martiniqueHint = new d_2(R.string.martinique_hint);
    public final static d_2 mauritiusHint = new d_2(R.string.mauritius_hint);
    public final static d_2 mayotteHint = new d_2(R.string.mayotte_hint);
    public final static d_2 mexicoHint = new d_2(R.string.mexico_hint);
    public final static d_2 egyptHint = new d_2(R.string.egypt_hint);
    public final static d_2 microHint = new d_2(R.string.micro_hint);
    public final static d_2 mongoliaHint = new d_2(R.string.mongolia_hint);
    public final static d_2 moldovaHint = new d_2(R.string.moldova_hint);
    public final static d_2 monacoHint = new d_2(R.string.monaco_hint);
    public final static d_2 montserratHint = new d_2(R.string.montserrat_hint);
    /**
     * mauriatanaHint is named after the resource, not after the mauritania field. Code that
     * derives a hint by appending Hint to a country field name would look for mauritaniaHint and
     * not find it. somaliHint, syrianHint, taijikistanHint and tazmaniaHint follow the same
     * resource-based naming.
     */
    public final static d_2 mauriatanaHint = new d_2(R.string.mauriatana_hint);
    public final static d_2 mozambiqueHint = new d_2(R.string.mozambique_hint);
    public final static d_2 myanmarHint = new d_2(R.string.myanmar_hint);
    public final static d_2 namibiaHint = new d_2(R.string.namibia_hint);
    public final static d_2 nauruHint = new d_2(R.string.nauru_hint);
    public final static d_2 nepalHint = new d_2(R.string.nepal_hint);
    public final static d_2 nigerHint = new d_2(R.string.niger_hint);
    public final static d_2 nigeriaHint = new d_2(R.string.nigeria_hint);
    public final static d_2 niueHint = new d_2(R.string.niue_hint);
    public final static d_2 christmasIslandHint = new d_2(R.string.christmas_island_hint);
    public final static d_2 norfolkHint = new d_2(R.string.norfolk_hint);
    public final static d_2 norwayHint = new d_2(R.string.norway_hint);
    public final static d_2 centralAfricanHint = new d_2(R.string.central_african_hint);
    public final static d_2 uzbekistanHint = new d_2(R.string.uzbekistan_hint);
    public final static d_2 pakistanHint = new d_2(R.string.pakistan_hint);
    public final static d_2 palauHint = new d_2(R.string.palau_hint);
    public final static d_2 panamaHint = new d_2(R.string.panama_hint);
    public final static d_2 papuaNewGuineaHint = new d_2(R.string.papua_new_guinea_hint);
    public final static d_2 paraguayHint = new d_2(R.string.paraguay_hint);
    public final static d_2 peruHint = new d_2(R.string.peru_hint);
    public final static d_2 polandHint = new d_2(R.string.poland_hint);
    public final static d_2 portugalHint = new d_2(R.string.portugal_hint);
    public final static d_2 puertoRicoHint = new d_2(R.string.puerto_rico_hint);
    public final static d_2 reunionHint = new d_2(R.string.reunion_hint);
    public final static d_2 romaniaHint = new d_2(R.string.romania_hint);
    public final static d_2 rwandaHint = new d_2(R.string.rwanda_hint);
    public final static d_2 russiaHint = new d_2(R.string.russia_hint);
    /**
     * saintBarthelemyHint keeps the field spelling while wrapping saint_barhelemy_hint. The field
     * and the resource have to be edited separately if either changes.
     */
    public final static d_2 saintBarthelemyHint = new d_2(R.string.saint_barhelemy_hint);
    public final static d_2 saintHelenaHint = new d_2(R.string.saint_helena_hint);
    public final static d_2 saintKittsHint = new d_2(R.string.saint_kitts_hint);
    public final static d_2 saintLuciaHint = new d_2(R.string.saint_lucia_hint);
    public final static d_2 saintPierreHint = new d_2(R.string.saint_pierre_hint);
    public final static d_2 saintVincentHint = new d_2(R.string.saint_vincent_hint);
    public final static d_2 samoaHint = new d_2(R.string.samoa_hint);
    public final static d_2 sanMarinoHint = new d_2(R.string.san_marino_hint);
    public final static d_2 saoTomeHint = new d_2(R.string.sao_tome_hint);
    public final static d_2 senegalHint = new d_2(R.string.senegal_hint);
    public final static d_2 seychellesHint = new d_2(R.string.seychelles_hint);
    public final static d_2 serbiaHint = new d_2(R.string.serbia_hint);
    public final static d_2 sierraLeoneHint = new d_2(R.string.sierra_leone_hint);
    public final static d_2 singaporeHint = new d_2(R.string.singapore_hint);
    public final static d_2 sintMaartenHint = new d_2(R.string.sint_maarten_hint);
    public final static d_2 slovakiaHint = new d_2(R.string.slovakia_hint);
    public final static d_2 solomonIslandsHint = new d_2(R.string.solomon_islands_hint);
    /**
     * somaliHint pairs with the somalia field, not with a somaliaHint. It wraps somali_hint.
     */
    public final static d_2 somaliHint = new d_2(R.string.somali_hint);
    /**
     * sriLankaHint wraps siri_lanka_hint. The Hint field follows the country field's spelling
     * here, unlike somaliHint just above.
     */
    public final static d_2 sriLankaHint = new d_2(R.string.siri_lanka_hint);
    public final static d_2 sudanHint = new d_2(R.string.sudan_hint);
    public final static d_2 surinameHint = new d_2(R.string.suriname_hint);
    /**
     * syrianHint pairs with the syria field. Its name comes from the resource, syrian_hint.
     */
    public final static d_2 syrianHint = new d_2(R.string.syrian_hint);
    public final static d_2 saudiArabiaHint = new d_2(R.string.saudi_arabia_hint);
    public final static d_2 swazilandHint = new d_2(R.string.swaziland_hint);
    public final static d_2 chileHint = new d_2(R.string.chile_hint);
    /**
     * taijikistanHint pairs with the tajikistan field. tazmaniaHint on the next line pairs with
     * tasmania the same way, with both names taken from the resources.
     */
    public final static d_2 taijikistanHint = new d_2(R.string.taijikistan_hint);
    public final static d_2 tazmaniaHint = new d_2(R.string.tazmania_hint);
    public final static d_2 thailandHint = new d_2(R.string.thailand_hint);
    public final static d_2 taiwanHint = new d_2(R.string.taiwan_hint);
    public final static d_2 timorLesteHint = new d_2(R.string.timor_leste_hint);
    public final static d_2 togoHint = new d_2(R.string.togo_hint);
    public final static d_2 tokelauHint = new d_2(R.string.tokelau_hint);
    public final static d_2 tongaHint = new d_2(R.string.tonga_hint);
    public final static d_2 trinidadAndTobagoHint = new d_2(R.string.trinidad_and_tobago_hint);
    public final static d_2 tunisiaHint = new d_2(R.string.tunisia_hint);
    public final static d_2 turksAndCaicosHint = new d_2(R.string.turks_and_caicos_hint);
    public final static d_2 tuvaluHint = new d_2(R.string.tuvalu_hint);
    public final static d_2 turkmenistanHint = new d_2(R.string.turkmenistan_hint);
    public final static d_2 ugandaHint = new d_2(R.string.uganda_hint);
    /**
     * ukraineHint wraps ukraina_hint and keeps the country field's spelling, as most entries in
     * this block do.
     */
    public final static d_2 ukraineHint = new d_2(R.string.ukraina_hint);
    public final static d_2 omanHint = new d_2(R.string.oman_hint);
    public final static d_2 uruguayHint = new d_2(R.string.uruguay_hint);
    public final static d_2 jordanHint = new d_2(R.string.jordan_hint);
    public final static d_2 vanuatuHint = new d_2(R.string.vanuatu_hint);
    public final static d_2 venezuelaHint = new d_2(R.string.venezuela_hint);
    public final static d_2 vietnamHint = new d_2(R.string.vietnam_hint);
    /**
     * wallisAndFutunaHint wraps walli_and_fatuna_hint. The resource spelling matches the country
     * entry's resource above.
     */
    public final static d_2 wallisAndFutunaHint = new d_2(R.string.walli_and_fatuna_hint);
    public final static d_2 yemenHint = new d_2(R.string.yemen_hint);
    public final static d_2 newCaledoniaHint = new d_2(R.string.new_caledonia_hint);
    public final static d_2 newZealandHint = new d_2(R.string.new_zealand_hint);
    public final static d_2 greeceHint = new d_2(R.string.greece_hint);
    public final static d_2 zambiaHint = new d_2(R.string.zambia_hint);
    public final static d_2 zimbabweHint = new d_2(R.string.zimbabwe_hint);
    public final static d_2 anguillaHint = new d_2(R.string.anguilla_hint);
    public final static d_2 antarcticaHint = new d_2(R.string.antarctica_hint);
    public final static d_2 burundiHint = new d_2(R.string.burundi_hint);
    /**
     * coteDivoireHint wraps cote_dlvoire_hint, following the coteDivoire field's name.
     */
    public final static d_2 coteDivoireHint = new d_2(R.string.cote_dlvoire_hint);
    public final static d_2 germanyHint = new d_2(R.string.germany_hint);
    public final static d_2 finlandHint = new d_2(R.string.finland_hint);
    public final static d_2 fijiHint = new d_2(R.string.fiji_hint);
    /**
     * israelHint wraps israil_hint, and italyHint below wraps italia_hint. Both follow the field
     * names rather than the resource names.
     */
    public final static d_2 israelHint = new d_2(R.string.israil_hint);
    public final static d_2 irelandHint = new d_2(R.string.ireland_hint);
    public final static d_2 indonesiaHint = new d_2(R.string.indonesia_hint);
    public final static d_2 indiaHint = new d_2(R.string.india_hint);
    public final static d_2 iranHint = new d_2(R.string.iran_hint);
    public final static d_2 italyHint = new d_2(R.string.italia_hint);
    public final static d_2 jamaicaHint = new d_2(R.string.jamaica_hint);
    public final static d_2 iraqHint = new d_2(R.string.iraq_hint);
    /**
     * sloveniaHint closes the Hint block. The texts that follow are not tied to any country.
     */
    public final static d_2 sloveniaHint = new d_2(R.string.slovenia_hint);

    /**
     * somethingWentWrong and somethingWentWrongTryAgain are separate keys over separate entries.
     * Nothing here chooses between them, so each call site names the one it shows.
     */
    public final static d_2 somethingWentWrong = new d_2(R.string.something_went_wrong);
    public final static d_2 somethingWentWrongTryAgain = new d_2(R.string.something_went_wrong_try_again);
    public final static d_2 introSubtext = new d_2(R.string.intro_subtext);
    public final static d_2 introText = new d_2(R.string.intro_text);
    /**
     * termsText and termsClickableText are two keys. Whatever links the clickable part to the
     * surrounding text happens where both are read, not here.
     */
    public final static d_2 termsText = new d_2(R.string.terms_text);
    public final static d_2 termsClickableText = new d_2(R.string.terms_clickable_text);
    public final static d_2 getStarted = new d_2(R.string.get_started);
    public final static d_2 signIn = new d_2(R.string.sign_in);
    public final static d_2 alreadyJoined = new d_2(R.string.already_joined);
    public final static d_2 myNumberIs = new d_2(R.string.my_number_is);
    /**
     * phoneNumberVerification, enterYourPhoneNumber and pleaseEnterAValidNumber are distinct
     * entries. Editing one text doesn't change the others.
     */
    public final static d_2 phoneNumberVerification = new d_2(R.string.phone_number_verification);
    public final static d_2 enterYourPhoneNumber = new d_2(R.string.enter_your_phone_number);
    public final static d_2 welcomeBack = new d_2(R.string.welcome_back);
    public final static d_2 pleaseEnterAValidNumber = new d_2(R.string.please_enter_a_valid_number);
    public final static d_2 textShouldArriveWithin = new d_2(R.string.text_should_arrive_within);
    public final static d_2 useYourPhoneToVerifyYourIdentity = new d_2(R.string.use_your_phone_to_verify_your_identity);
    public final static d_2 notGetAText = new d_2(R.string.not_get_a_text);
    public final static d_2 shownOnYourProfile = new d_2(R.string.shown_on_your_profile);
    public final static d_2 ageShownOnYourProfile = new d_2(R.string.age_shown_on_your_profile);
    public final static d_2 iAmLookingForDescription = new d_2(R.string.i_am_looking_for_description);
    public final static d_2 skip = new d_2(R.string.skip);
    public final static d_2 addAndEditYourPhotos = new d_2(R.string.add_and_edit_your_photos);
    public final static d_2 verifyYourNumber = new d_2(R.string.verify_your_number);
    /**
     * enterTheCode here and verifyYourNumber above are separate keys, as are
     * invalidVerificationCode and resendVerificationCode further down.
     */
    public final static d_2 enterTheCode = new d_2(R.string.enter_the_code);
    public final static d_2 addAName = new d_2(R.string.add_a_name);
    public final static d_2 callMeBy = new d_2(R.string.call_me_by);
    public final static d_2 chooseFunNickname = new d_2(R.string.choose_fun_nickname);
    /**
     * myBirthdayIs and myBirthdayIsDescription form a title and description pair. The same pattern
     * repeats for myGenderIs and myGenderIsDescription.
     */
    public final static d_2 myBirthdayIs = new d_2(R.string.my_birthday_is);
    public final static d_2 myBirthdayIsDescription = new d_2(R.string.my_birthday_is_description);
    public final static d_2 myGenderIs = new d_2(R.string.my_gender_is);
    public final static d_2 myGenderIsDescription = new d_2(R.string.my_gender_is_description);
    public final static d_2 myDesiresDescription = new d_2(R.string.my_desires_description);
    public final static d_2 iAmLookingFor = new d_2(R.string.i_am_looking_for);
    public final static d_2 imOpenToDatingEveryone = new d_2(R.string.im_open_to_dating_everyone);
    public final static d_2 chooseAClearPicture = new d_2(R.string.choose_a_clear_picture);
    public final static d_2 setYourLocationServices = new d_2(R.string.set_your_location_services);
    public final static d_2 weUseYourLocation = new d_2(R.string.we_use_your_location);
    public final static d_2 mySexualityIs = new d_2(R.string.my_sexuality_is);
    /**
     * couple and single are two separate keys with no shared base entry.
     */
    public final static d_2 couple = new d_2(R.string.couple);
    public final static d_2 single = new d_2(R.string.single);
    /**
     * gotIt, retry, yes, no, ok and cancelButton are separate entries scattered through this
     * class. Each has to be edited on its own.
     */
    public final static d_2 gotIt = new d_2(R.string.got_it);
    public final static d_2 invalidVerificationCode = new d_2(R.string.invalid_verification_code);
    public final static d_2 retry = new d_2(R.string.retry);
    public final static d_2 allowLocation = new d_2(R.string.allow_location);
    public final static d_2 allowPermission = new d_2(R.string.allow_permission);

    /**
     * permissionRationale and permissionRationaleDescription pair a title with its text.
     * settingsDescription is a separate entry.
     */
    public final static d_2 permissionRationale = new d_2(R.string.permission_rationale);
    public final static d_2 permissionRationaleDescription = new d_2(R.string.permission_rationale_description);
    public final static d_2 settingsDescription = new d_2(R.string.settings_description);
    public final static d_2 ageVerificationTitle = new d_2(R.string.age_verification_title);
    public final static d_2 ageVerificationDescription = new d_2(R.string.age_verification_description);
    public final static d_2 photos = new d_2(R.string.photos);
    public final static d_2 details = new d_2(R.string.details);
    public final static d_2 nickname = new d_2(R.string.nickname);
    public final static d_2 about = new d_2(R.string.about);
    public final static d_2 gender = new d_2(R.string.gender);
    public final static d_2 sexuality = new d_2(R.string.sexuality);
    /**
     * youHaveNymphPlus and youHaveNymphX further down are distinct keys over distinct entries.
     */
    public final static d_2 youHaveNymphPlus = new d_2(R.string.you_have_nymph_plus);
    public final static d_2 buyNow = new d_2(R.string.buy_now);
    public final static d_2 desiresDescription = new d_2(R.string.desires_description);
    public final static d_2 myPartner = new d_2(R.string.my_partner);
    /**
     * partner and myPartner are two keys. addPartner, removePartner and removePartnerDialogTitle
     * further down are each separate as well.
     */
    public final static d_2 partner = new d_2(R.string.partner);
    public final static d_2 addPartnerDescription = new d_2(R.string.add_partner_description);
    public final static d_2 addPartner = new d_2(R.string.add_partner);
    public final static d_2 removePartner = new d_2(R.string.remove_partner);
    public final static d_2 editProfile = new d_2(R.string.edit_profile);
    public final static d_2 enterNickname = new d_2(R.string.enter_nickname);
    public final static d_2 enterBio = new d_2(R.string.enter_bio);
    /**
     * moreDesires, myDesires, desiresDescription, myDesiresDescription and desiresTitle are five
     * distinct entries. Nothing links them beyond their field names.
     */
    public final static d_2 moreDesires = new d_2(R.string.more_desires);
    public final static d_2 myDesires = new d_2(R.string.my_desires);
    public final static d_2 noResults = new d_2(R.string.no_results);
    public final static d_2 mediaReorder = new d_2(R.string.media_reorder);
    public final static d_2 uploadPhoto = new d_2(R.string.upload_photo);
    public final static d_2 takePhoto = new d_2(R.string.take_photo);
    public final static d_2 deletePhoto = new d_2(R.string.delete_photo);
    public final static d_2 dismiss = new d_2(R.string.dismiss);
    /**
     * invitePartnerTitle, invitePartnerSubtitle, invitePartnerDescription and invitePartnerMessage
     * are four separate entries. shareMagicLink sits next to them without sharing any resource.
     */
    public final static d_2 invitePartnerTitle = new d_2(R.string.invite_partner_title);
    public final static d_2 invitePartnerSubtitle = new d_2(R.string.invite_partner_subtitle);
    public final static d_2 invitePartnerDescription = new d_2(R.string.invite_partner_description);
    public final static d_2 shareMagicLink = new d_2(R.string.share_magic_link);
    public final static d_2 shareNymph = new d_2(R.string.share_nymph);
    public final static d_2 shareNymphText = new d_2(R.string.share_nymph_text);
    public final static d_2 pairProfile = new d_2(R.string.pair_profile);
    public final static d_2 invitePartnerMessage = new d_2(R.string.invite_partner_message);
    public final static d_2 desiresTitle = new d_2(R.string.desires_title);
    public final static d_2 compatibleDesire = new d_2(R.string.compatible_desire);
    public final static d_2 chatNow = new d_2(R.string.chat_now);
    public final static d_2 keepSwiping = new d_2(R.string.keep_swiping);
    public final static d_2 tapToChatWith = new d_2(R.string.tap_to_chat_with);
    public final static d_2 seeWhoLikesYou = new d_2(R.string.see_who_likes_you);
    /**
     * upgradeToNymphPlus, upgrade, getNymphPlus and, further down, upgradeTitle are four separate
     * keys. Changing one text leaves the others as they are.
     */
    public final static d_2 upgradeToNymphPlus = new d_2(R.string.upgrade_to_nymph_plus);
    public final static d_2 upgrade = new d_2(R.string.upgrade);

    public final static d_2 getNymphPlus = new d_2(R.string.get_nymph_plus);

    /**
     * blockAndReport and blockAndReportDescription pair a label with its text. The report flow's
     * texts follow, up to dialogReportedDescription.
     */
    public final static d_2 blockAndReport = new d_2(R.string.block_and_report);
    public final static d_2 unmatch = new d_2(R.string.unmatch);
    public final static d_2 blockAndReportDescription = new d_2(R.string.block_and_report_description);
    public final static d_2 notInterested = new d_2(R.string.not_interested);
    public final static d_2 writeYourReport = new d_2(R.string.write_your_report);
    public final static d_2 reportDescription = new d_2(R.string.report_description);
    public final static d_2 feedback = new d_2(R.string.feedback);
    public final static d_2 tellUsWhatHappened = new d_2(R.string.tell_us_what_happened);
    public final static d_2 submit = new d_2(R.string.submit);
    public final static d_2 dialogReportedTitle = new d_2(R.string.dialog_reported_title);
    public final static d_2 dialogReportedDescription = new d_2(R.string.dialog_reported_description);
    /**
     * dialogSessionExpiredTitle and dialogSessionExpiredDescription are read as a pair by name
     * only. Nothing in this class ties them together.
     */
    public final static d_2 dialogSessionExpiredTitle = new d_2(R.string.dialog_session_expired_title);
    public final static d_2 dialogSessionExpiredDescription = new d_2(R.string.dialog_session_expired_description);
    /**
     * discoverySettings, maximumDistance, showMe and ageRange are separate entries.
     * atLeastOneSelectionIsRequired is another, independent of them.
     */
    public final static d_2 discoverySettings = new d_2(R.string.discovery_settings);
    public final static d_2 maximumDistance = new d_2(R.string.maximum_distance);
    public final static d_2 showMe = new d_2(R.string.show_me);
    public final static d_2 ageRange = new d_2(R.string.age_range);
    public final static d_2 atLeastOneSelectionIsRequired = new d_2(R.string.at_least_one_selection_is_required);
    /**
     * updateSearchCriteriaText and updateSearchCriteria are two different entries, one with the
     * Text suffix and one without.
     */
    public final static d_2 updateSearchCriteriaText = new d_2(R.string.update_search_criteria_text);
    public final static d_2 outOfPeopleText = new d_2(R.string.out_of_people_text);
    public final static d_2 updateSearchCriteria = new d_2(R.string.update_search_criteria);
    public final static d_2 checkBackInLaterText = new d_2(R.string.check_back_in_later_text);
    public final static d_2 shareNymphDescription = new d_2(R.string.share_nymph_description);
    /**
     * itIsAMatch and itIsAMatchText pair a title with its text.
     */
    public final static d_2 itIsAMatch = new d_2(R.string.it_is_a_match);
    public final static d_2 itIsAMatchText = new d_2(R.string.it_is_a_match_text);
    public final static d_2 newMatches = new d_2(R.string.new_matches);
    public final static d_2 likedYou = new d_2(R.string.liked_you);
    /**
     * cityAndDistanceAway and distanceAway are separate keys. The caller picks one; nothing here
     * decides which applies.
     */
    public final static d_2 cityAndDistanceAway = new d_2(R.string.city_and_distance_away);
    public final static d_2 distanceAway = new d_2(R.string.distance_away);
    public final static d_2 chats = new d_2(R.string.chats);
    /**
     * emptyChatTitle and emptyChatDescription differ from emptyChatChannelTitle and
     * emptyChatChannelDescription further down. The four are separate entries.
     */
    public final static d_2 emptyChatTitle = new d_2(R.string.empty_chat_title);
    public final static d_2 emptyChatDescription = new d_2(R.string.empty_chat_description);
    /**
     * The three waitingForYourPerfectMatch entries share a name stem but wrap three distinct
     * resources: title, description and button.
     */
    public final static d_2 waitingForYourPerfectMatch = new d_2(R.string.waiting_for_your_perfect_match);
    public final static d_2 waitingForYourPerfectMatchDescription = new d_2(R.string.waiting_for_your_perfect_match_description);
    public final static d_2 waitingForYourPerfectMatchButton = new d_2(R.string.waiting_for_your_perfect_match_button);
    public final static d_2 getYourMatchesHere = new d_2(R.string.get_your_matches_here);
    public final static d_2 emptyChatChannelTitle = new d_2(R.string.empty_chat_channel_title);
    public final static d_2 emptyChatChannelDescription = new d_2(R.string.empty_chat_channel_description);
    /**
     * unmatchDialogTitle and unmatchDialogDescription are separate from unmatch, the label defined
     * above.
     */
    public final static d_2 unmatchDialogTitle = new d_2(R.string.unmatch_dialog_title);
    public final static d_2 unmatchDialogDescription = new d_2(R.string.unmatch_dialog_description);
    public final static d_2 getYourMatchesHereDescription = new d_2(R.string.get_your_matches_here_description);
    public final static d_2 contactUs = new d_2(R.string.contact_us);
    /**
     * privacy here and the privacy-prefixed reasons further down are different keys. The reasons
     * wrap their own entries.
     */
    public final static d_2 privacy = new d_2(R.string.privacy);
    public final static d_2 legal = new d_2(R.string.legal);
    public final static d_2 settings = new d_2(R.string.settings);
    public final static d_2 privacyPolicy = new d_2(R.string.privacy_policy);
    public final static d_2 termsOfService = new d_2(R.string.terms_of_service);
    public final static d_2 helpSupport = new d_2(R.string.help_support);
    public final static d_2 reportBug = new d_2(R.string.report_bug);
    public final static d_2 existingTickets = new d_2(R.string.existing_tickets);
    public final static d_2 logout = new d_2(R.string.logout);
    /**
     * hideAccount and unhideAccount are separate entries. The hidden-account texts further down,
     * such as yourAccountIsHiddenTitle, are separate again.
     */
    public final static d_2 hideAccount = new d_2(R.string.hide_account);
    public final static d_2 unhideAccount = new d_2(R.string.unhide_account);
    /**
     * pleaseEnterAValidBirthDay, pleaseEnterAValidBirthMonth and pleaseEnterAValidBirthYear are
     * three separate keys, one for each part of a date. tooYoungError is a fourth.
     */
    public final static d_2 pleaseEnterAValidBirthDay = new d_2(R.string.please_enter_a_valid_birth_day);
    public final static d_2 pleaseEnterAValidBirthMonth = new d_2(R.string.please_enter_a_valid_birth_month);
    public final static d_2 pleaseEnterAValidBirthYear = new d_2(R.string.please_enter_a_valid_birth_year);
    /**
     * imageTooSmallError, minImageSizeMessage and notSupportedImageError further down are three
     * distinct entries about images.
     */
    public final static d_2 imageTooSmallError = new d_2(R.string.image_too_small_error);
    public final static d_2 error = new d_2(R.string.error);
    /**
     * deleteAccount, deleteAccountButton, deleteMyAccount and areYouSureToDelete are separate
     * entries despite their similar names.
     */
    public final static d_2 deleteAccount = new d_2(R.string.delete_account);
    public final static d_2 areYouSureToDelete = new d_2(R.string.are_you_sure_to_delete);
    public final static d_2 deleteAccountDescription = new d_2(R.string.delete_account_description);
    public final static d_2 deleteAccountButton = new d_2(R.string.delete_account_button);
    public final static d_2 tooYoungError = new d_2(R.string.too_young_error);
    /**
     * nameAlphabetAllowedOnly is just a key. Any check on which characters a name may use is made
     * by the code that shows this text.
     */
    public final static d_2 nameAlphabetAllowedOnly = new d_2(R.string.name_alphabet_allowed_only);
    public final static d_2 yes = new d_2(R.string.yes);
    public final static d_2 no = new d_2(R.string.no);
    /**
     * removePartnerDialogTitle and areYouSureToRemovePartner form one dialog's title and text, by
     * name only.
     */
    public final static d_2 removePartnerDialogTitle = new d_2(R.string.remove_partner_dialog_title);
    public final static d_2 areYouSureToRemovePartner = new d_2(R.string.are_you_sure_to_remove_partner);
    /**
     * The four confirmPartner entries cover a title, a description and two button labels. Each is
     * its own resource.
     */
    public final static d_2 confirmPartnerTitle = new d_2(R.string.confirm_partner_title);
    public final static d_2 confirmPartnerDescription = new d_2(R.string.confirm_partner_description);
    public final static d_2 confirmPartnerPair = new d_2(R.string.confirm_partner_pair);
    public final static d_2 confirmPartnerDecline = new d_2(R.string.confirm_partner_decline);
    /**
     * errorDeviceIsOffline, internetConnectionIssues and noInternetConnection further down are
     * three distinct keys. Connectivity messages have to be edited in each one separately.
     */
    public final static d_2 errorDeviceIsOffline = new d_2(R.string.error_device_is_offline);
    public final static d_2 internetConnectionIssues = new d_2(R.string.internet_connection_issues);
    public final static d_2 userHasPreviouslyBeenUnmatched = new d_2(R.string.user_has_previously_been_unmatched);
    /**
     * The three moderation messages for photo, bio and name are separate keys. The caller picks
     * the one that matches what was rejected.
     */
    public final static d_2 photoDidntPassModeration = new d_2(R.string.photo_didnt_pass_moderation);
    public final static d_2 bioDidntPassModeration = new d_2(R.string.bio_didnt_pass_moderation);
    public final static d_2 nameDidntPassModeration = new d_2(R.string.name_didnt_pass_moderation);
    public final static d_2 back = new d_2(R.string.back);
    public final static d_2 minImageSizeMessage = new d_2(R.string.min_image_size_message);
    /**
     * verificationCodeReceiveFail and resendVerificationCode are separate entries from
     * invalidVerificationCode above.
     */
    public final static d_2 verificationCodeReceiveFail = new d_2(R.string.verification_code_receive_fail);
    public final static d_2 resendVerificationCode = new d_2(R.string.resend_verification_code);
    /**
     * whyDeleteAccount and the reason labels after it wrap their own entries. reasonTitle,
     * missingFeatureTitle and reasonButton further down reuse some of these same entries.
     */
    public final static d_2 whyDeleteAccount = new d_2(R.string.why_delete_account);
    public final static d_2 notEnoughPeople = new d_2(R.string.not_enough_people);
    /**
     * tooManyBugs is one reason label. The tooManyBugs-prefixed fields further down are five
     * separate entries of their own.
     */
    public final static d_2 tooManyBugs = new d_2(R.string.too_many_bugs);
    public final static d_2 missingFeatures = new d_2(R.string.missing_features);
    public final static d_2 other = new d_2(R.string.other);
    public final static d_2 otherOnly = new d_2(R.string.other_only);
    public final static d_2 deleteMyAccount = new d_2(R.string.delete_my_account);
    public final static d_2 sendFeedback = new d_2(R.string.send_feedback);
    public final static d_2 provideUsWithMoreFeedback = new d_2(R.string.provide_us_with_more_feedback);
    /**
     * nymphPlusOnLaunch and nymphPlusOnLaunchDescAndroid are separate.
     * nymphPlusOnLaunchDescAndroidWoman further down is a third entry, not derived from the
     * second.
     */
    public final static d_2 nymphPlusOnLaunch = new d_2(R.string.nymph_plus_on_launch);
    public final static d_2 nymphPlusOnLaunchDescAndroid = new d_2(R.string.nymph_plus_on_launch_desc_android);
    public final static d_2 getCouponCode = new d_2(R.string.get_coupon_code);
    /**
     * privacyCareDesc has a separate counterpart, privacyCareDescWoman, further down. The caller
     * chooses which one to read.
     */
    public final static d_2 privacyCareDesc = new d_2(R.string.privacy_care_desc);
    /**
     * The four phoneSignupConfirm entries are a title, a description and two button labels. Each
     * wraps its own resource.
     */
    public final static d_2 phoneSignupConfirmTitle = new d_2(R.string.phone_signup_confirm_title);
    public final static d_2 phoneSignupConfirmDesc = new d_2(R.string.phone_signup_confirm_desc);
    public final static d_2 phoneSignupConfirmYesButton = new d_2(R.string.phone_signup_confirm_yes_button);
    public final static d_2 phoneSignupConfirmNoButton = new d_2(R.string.phone_signup_confirm_no_button);
    public final static d_2 provideUsWithMoreFeedbackDesc = new d_2(R.string.provide_us_with_more_feedback_desc);
    /**
     * genderChangeRequest and genderChangeRequestMessage are a pair. confirmGenderQuestion,
     * genderCannotChangeWarning and contactSupportWarning further down are separate keys.
     */
    public final static d_2 genderChangeRequest = new d_2(R.string.gender_change_request);
    public final static d_2 genderChangeRequestMessage = new d_2(R.string.gender_change_request_message);
    /**
     * locationObtainFailure and its description are a pair, read together by name only.
     */
    public final static d_2 locationObtainFailure = new d_2(R.string.location_obtain_failure);
    public final static d_2 locationObtainFailureDescription = new d_2(R.string.location_obtain_failure_description);
    /**
     * The four forceUpdate entries cover a title, text for the finished and in-progress states,
     * and a button label. The choice of state text is made where they are read.
     */
    public final static d_2 forceUpdateTitle = new d_2(R.string.force_update_title);
    public final static d_2 forceUpdateCompleteText = new d_2(R.string.force_update_complete_text);
    public final static d_2 forceUpdateInProgressText = new d_2(R.string.force_update_in_progress_text);
    public final static d_2 forceUpdateButton = new d_2(R.string.force_update_button);
    public final static d_2 cancelButton = new d_2(R.string.cancel_button);
    public final static d_2 ok = new d_2(R.string.ok);
    public final static d_2 invalidPhoneNumberMessage = new d_2(R.string.invalid_phone_number_message);
    /**
     * The field is phoneNumberBannedMessage while the entry is phone_nymber_banned_message.
     * Searching the resources for the field name won't find it.
     */
    public final static d_2 phoneNumberBannedMessage = new d_2(R.string.phone_nymber_banned_message);
    /**
     * invitationLinkExpiredMessage, invitationLinkInvalidMessage and
     * partnerWithYourselfNotAllowedMessage are three separate keys, one for each case.
     */
    public final static d_2 invitationLinkExpiredMessage = new d_2(R.string.invitation_link_expired_message);
    public final static d_2 invitationLinkInvalidMessage = new d_2(R.string.invitation_link_invalid_message);
    public final static d_2 partnerWithYourselfNotAllowedMessage = new d_2(R.string.partner_with_yourself_not_allowed_message);
    /**
     * charactersLeft and characterLeft are two keys rather than one. Nothing here takes a count,
     * so the code that shows a remaining-character count has to choose between them.
     */
    public final static d_2 charactersLeft = new d_2(R.string.characters_left);
    public final static d_2 characterLeft = new d_2(R.string.character_left);
    /**
     * swipeLimitExceededMessage, runOutOfLikes and midnightLikes are separate entries.
     * megaLikeLimitExceededMessage further down is yet another.
     */
    public final static d_2 swipeLimitExceededMessage = new d_2(R.string.swipe_limit_exceeded_message);
    public final static d_2 runOutOfLikes = new d_2(R.string.run_out_of_likes);
    public final static d_2 midnightLikes = new d_2(R.string.midnight_likes);
    /**
     * firstTimeSwipeConfirmDesc and firstTimeSwipeConfirmDescMen are two separate descriptions.
     * This class doesn't pick between them; the caller does.
     */
    public final static d_2 firstTimeSwipeConfirmTitleAndroid = new d_2(R.string.first_time_swipe_confirm_title_android);
    public final static d_2 firstTimeSwipeConfirmDesc = new d_2(R.string.first_time_swipe_confirm_desc);
    public final static d_2 firstTimeSwipeConfirmDescMen = new d_2(R.string.first_time_swipe_confirm_desc_men);
    /**
     * reviewPromptTitle has no matching description key here. It stands alone.
     */
    public final static d_2 reviewPromptTitle = new d_2(R.string.review_prompt_title);
    public final static d_2 notSupportedImageError = new d_2(R.string.not_supported_image_error);
    /**
     * oneOfTheFirstUsers and oneOfTheFirstUsersDescriptionAndroid form a title and description
     * pair, each with its own resource.
     */
    public final static d_2 oneOfTheFirstUsers = new d_2(R.string.one_of_the_first_users);
    public final static d_2 oneOfTheFirstUsersDescriptionAndroid = new d_2(R.string.one_of_the_first_users_description_android);
    public final static d_2 noInternetConnection = new d_2(R.string.no_internet_connection);
    public final static d_2 megaLikeLimitExceededMessage = new d_2(R.string.mega_like_limit_exceeded_message);
    /**
     * myLocation, popularLocations, currentLocation and locationDiscover are four separate keys.
     * location further down is a fifth.
     */
    public final static d_2 myLocation = new d_2(R.string.my_location);
    public final static d_2 popularLocations = new d_2(R.string.popular_locations);
    public final static d_2 currentLocation = new d_2(R.string.current_location);
    public final static d_2 locationDiscover = new d_2(R.string.location_discover);
    /**
     * Hidden and visible states each have a title and description key here, four entries in all.
     * The caller picks the pair that matches the account's state.
     */
    public final static d_2 yourAccountIsHiddenTitle = new d_2(R.string.your_account_is_hidden_title);
    public final static d_2 yourAccountIsHiddenDescription = new d_2(R.string.your_account_is_hidden_description);
    public final static d_2 yourAccountIsVisibleTitle = new d_2(R.string.your_account_is_visible_title);
    public final static d_2 yourAccountIsVisibleDescription = new d_2(R.string.your_account_is_visible_description);
    /**
     * hideAccountDialogTitle and hideAccountDialogDescription are separate from hideAccount above.
     */
    public final static d_2 hideAccountDialogTitle = new d_2(R.string.hide_account_dialog_title);
    public final static d_2 hideAccountDialogDescription = new d_2(R.string.hide_account_dialog_description);
    /**
     * yourProfileIsHidden and cantSwipeBecauseProfileHidden are distinct texts, each with its own
     * entry.
     */
    public final static d_2 yourProfileIsHidden = new d_2(R.string.your_profile_is_hidden);
    public final static d_2 cantSwipeBecauseProfileHidden = new d_2(R.string.cant_swipe_because_profile_hidden);
    /**
     * lookingForTitle, relationshipStyleTitle and rolePreferenceTitle are separate titles. Only
     * rolePreference has a subtitle key, on the next line but one.
     */
    public final static d_2 lookingForTitle = new d_2(R.string.looking_for_title);
    public final static d_2 relationshipStyleTitle = new d_2(R.string.relationship_style_title);
    public final static d_2 selectedProfile = new d_2(R.string.selected_profile);
    public final static d_2 rolePreferenceTitle = new d_2(R.string.role_preference_title);
    public final static d_2 rolePreferenceSubtitle = new d_2(R.string.role_preference_subtitle);
    /**
     * whatYouGet heads the perk texts. likesADay, xtraLikesAMonth, abilityToUndo and priorityLikes
     * each wrap their own entry, and boostsAMonth further down is another.
     */
    public final static d_2 whatYouGet = new d_2(R.string.what_you_get);
    public final static d_2 likesADay = new d_2(R.string.likes_a_day);
    public final static d_2 xtraLikesAMonth = new d_2(R.string.xtra_likes_a_month);
    public final static d_2 abilityToUndo = new d_2(R.string.ability_to_undo);
    public final static d_2 priorityLikes = new d_2(R.string.priority_likes);
    public final static d_2 youHaveNymphX = new d_2(R.string.you_have_nymph_x);
    public final static d_2 getMore = new d_2(R.string.get_more);
    /**
     * dealbreaker, location and premiumFilters are separate entries that sit together here by
     * position only.
     */
    public final static d_2 dealbreaker = new d_2(R.string.dealbreaker);
    public final static d_2 location = new d_2(R.string.location);
    public final static d_2 premiumFilters = new d_2(R.string.premium_filters);
    /**
     * notifications, notificationSettings and chooseNotifications are three distinct keys.
     */
    public final static d_2 notifications = new d_2(R.string.notifications);
    public final static d_2 notificationSettings = new d_2(R.string.notification_settings);
    public final static d_2 chooseNotifications = new d_2(R.string.choose_notifications);
    /**
     * Titles for likes, matches, marketing and updates come first, and their subtitles follow in
     * the same order on the next four lines. A fifth category would need one line in each run.
     */
    public final static d_2 likesTitle = new d_2(R.string.likes_title);
    public final static d_2 matchesTitle = new d_2(R.string.matches_title);
    public final static d_2 marketingTitle = new d_2(R.string.marketing_title);
    public final static d_2 updatesTitle = new d_2(R.string.updates_title);
    public final static d_2 likesSubtitle = new d_2(R.string.likes_subtitle);
    public final static d_2 matchesSubtitle = new d_2(R.string.matches_subtitle);
    public final static d_2 marketingSubtitle = new d_2(R.string.marketing_subtitle);
    public final static d_2 updatesSubtitle = new d_2(R.string.updates_subtitle);
    /**
     * verifyWith, verifyWithSms and verifyWithWhatsapp are three separate entries. The caller
     * decides which verification channel's label to show.
     */
    public final static d_2 verifyWith = new d_2(R.string.verify_with);
    public final static d_2 verifyWithSms = new d_2(R.string.verify_with_sms);
    public final static d_2 verifyWithWhatsapp = new d_2(R.string.verify_with_whatsapp);

    /**
     * resetLikeFilters and resetLikeFiltersMessage form a label and message pair.
     */
    public final static d_2 resetLikeFilters = new d_2(R.string.reset_like_filters);
    public final static d_2 resetLikeFiltersMessage = new d_2(R.string.reset_like_filters_message);

    /**
     * filters and allFilters are separate keys, as are genderFilter, showAll, hiddenFilterTitle
     * and adjustFilter.
     */
    public final static d_2 filters = new d_2(R.string.filters);
    public final static d_2 genderFilter = new d_2(R.string.gender_filter);
    public final static d_2 showAll = new d_2(R.string.show_all);
    public final static d_2 allFilters = new d_2(R.string.all_filters);
    public final static d_2 hiddenFilterTitle = new d_2(R.string.hidden_filter_title);
    public final static d_2 adjustFilter = new d_2(R.string.adjust_filter);
    /**
     * travelMode stands alone here, with no related keys beside it.
     */
    public final static d_2 travelMode = new d_2(R.string.travel_mode);

    /**
     * These five keys are the tooManyBugs reason's sub-options, linked to it by name prefix only.
     * Adding an option means adding a line here and a matching resource.
     */
    public final static d_2 tooManyBugsBadSearchResults = new d_2(R.string.too_many_bugs_bad_search_results);
    public final static d_2 tooManyBugsGlitchyUi = new d_2(R.string.too_many_bugs_glitchy_ui);
    public final static d_2 tooManyBugsAppIsTooSlow = new d_2(R.string.too_many_bugs_app_is_too_slow);
    public final static d_2 tooManyBugsImpossibleToGetMatches = new d_2(R.string.too_many_bugs_impossible_to_get_matches);
    public final static d_2 tooManyBugsBadChatExperience = new d_2(R.string.too_many_bugs_bad_chat_experience);

    /**
     * These five privacy-prefixed keys are sub-options under the privacy reason, again linked only
     * by name.
     */
    public final static d_2 privacyTooManyFakeProfiles = new d_2(R.string.privacy_too_many_fake_profiles);
    public final static d_2 privacyMissingPrivacyFeatures = new d_2(R.string.privacy_missing_privacy_features);
    public final static d_2 privacyGettingTooManyRandomLikes = new d_2(R.string.privacy_getting_too_many_random_likes);
    public final static d_2 privacyWorriedAboutChatsLeaking = new d_2(R.string.privacy_worried_about_chats_leaking);
    public final static d_2 privacyWorriedAboutImagesLeaking = new d_2(R.string.privacy_worried_about_images_leaking);

    /**
     * pleaseElaborate and whatFeatureWouldKeepYouOnTheApp are separate entries. The second is
     * wrapped again on the missing-feature line below.
     */
    public final static d_2 pleaseElaborate = new d_2(R.string.please_elaborate);
    public final static d_2 whatFeatureWouldKeepYouOnTheApp = new d_2(R.string.what_feature_would_keep_you_on_the_app);
    // The delete-account reasons survey (feedback/ui/Reason*Content): its title, the missing-feature
    // title and its button are the texts above; its result screen's texts are resources of their own.
    public final static d_2 reasonTitle = new d_2(R.string.why_delete_account);
    /**
     * Sharing an R.string entry doesn't share the object. Each new d_2 here is a distinct
     * instance, so missingFeatureTitle == whatFeatureWouldKeepYouOnTheApp is false, and any
     * equality has to come from d_2 itself.
     */
    public final static d_2 missingFeatureTitle = new d_2(R.string.what_feature_would_keep_you_on_the_app);
    /**
     * reasonButton and deleteMyAccount wrap the same entry, so editing that resource changes the
     * text behind both keys at once.
     */
    public final static d_2 reasonButton = new d_2(R.string.delete_my_account);
    /**
     * The four result keys are title, description, button and footer. Unlike the reason keys
     * above, each wraps its own resource.
     */
    public final static d_2 resultTitle = new d_2(R.string.result_title);
    public final static d_2 resultDescription = new d_2(R.string.result_description);
    public final static d_2 resultButton = new d_2(R.string.result_button);
    public final static d_2 resultFooter = new d_2(R.string.result_footer);

    /**
     * nymphX1YearFree is a separate key from youHaveNymphX and from the other perk texts.
     */
    public final static d_2 nymphX1YearFree = new d_2(R.string.nymph_x_1_year_free);
    /**
     * privacyCareDescWoman and nymphPlusOnLaunchDescAndroidWoman are variants of keys defined
     * above. The caller chooses between the plain key and its variant.
     */
    public final static d_2 privacyCareDescWoman = new d_2(R.string.privacy_care_desc_woman);
    public final static d_2 nymphPlusOnLaunchDescAndroidWoman = new d_2(R.string.nymph_plus_on_launch_desc_android_woman);

    /**
     * inviteToDiscordMan and inviteToDiscordWoman are two entries. Which one is read is decided
     * outside this class.
     */
    public final static d_2 inviteToDiscordMan = new d_2(R.string.invite_to_discord_man);
    public final static d_2 inviteToDiscordWoman = new d_2(R.string.invite_to_discord_woman);

    /**
     * urlForAnnotation is just another key. Any use of its text as a link is made where it is
     * read.
     */
    public final static d_2 urlForAnnotation = new d_2(R.string.url_for_annotation);
    /**
     * The boost keys that follow come in variants for using one or two boosts and for buying one
     * more, each with and without the AddHours suffix. Each variant wraps its own entry, so a text
     * change has to be made in each.
     */
    public final static d_2 doubleDown = new d_2(R.string.double_down);
    public final static d_2 activeBoostMessage = new d_2(R.string.active_boost_message);
    public final static d_2 useOneBoostAddHours = new d_2(R.string.use_one_boost_add_hours);
    public final static d_2 useTwoBoostAddHours = new d_2(R.string.use_two_boost_add_hours);
    public final static d_2 buyOneMoreBoostAddHours = new d_2(R.string.buy_one_more_boost_add_hours);
    /**
     * needOneMoreBoost and useTwoBoostsExtraTime are separate from the hour-based variants around
     * them.
     */
    public final static d_2 needOneMoreBoost = new d_2(R.string.need_one_more_boost);
    public final static d_2 useTwoBoostsExtraTime = new d_2(R.string.use_two_boosts_extra_time);
    public final static d_2 useOneBoostHours = new d_2(R.string.use_one_boost_hours);
    public final static d_2 useTwoBoostHours = new d_2(R.string.use_two_boost_hours);
    public final static d_2 buyOneMoreBoostHours = new d_2(R.string.buy_one_more_boost_hours);
    /**
     * boostYourProfile here and boostProfile at the end of the class are two distinct keys over
     * two distinct entries.
     */
    public final static d_2 boostYourProfile = new d_2(R.string.boost_your_profile);
    /**
     * boostHours and boostMinutes are separate keys. The caller picks the unit to show.
     */
    public final static d_2 boostHours = new d_2(R.string.boost_hours);
    public final static d_2 boostMinutes = new d_2(R.string.boost_minutes);
    /**
     * boostSuccess and activeBoostMessage are separate entries for separate states.
     */
    public final static d_2 boostSuccess = new d_2(R.string.boost_success);
    public final static d_2 boostsAMonth = new d_2(R.string.boosts_a_month);
    /**
     * confirmGenderQuestion, genderCannotChangeWarning and contactSupportWarning are three
     * separate keys that sit together here.
     */
    public final static d_2 confirmGenderQuestion = new d_2(R.string.confirm_gender_question);
    public final static d_2 genderCannotChangeWarning = new d_2(R.string.gender_cannot_change_warning);
    public final static d_2 contactSupportWarning = new d_2(R.string.contact_support_warning);

    /**
     * upgradeTitle is distinct from upgrade and upgradeToNymphPlus above.
     */
    public final static d_2 upgradeTitle = new d_2(R.string.upgrade_title);

    /**
     * noLikesYet and noLikesDescription form a title and description pair.
     */
    public final static d_2 noLikesYet = new d_2(R.string.no_likes_yet);
    public final static d_2 noLikesDescription = new d_2(R.string.no_likes_description);
    /**
     * boostProfile is the last initializer, so it is the last object built when the class
     * initializes. It differs from boostYourProfile above.
     */
    public final static d_2 boostProfile = new d_2(R.string.boost_profile);
}
