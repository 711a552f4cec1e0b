/*
 * Loads the subsection-question-option mapping table once from an encrypted raw resource into a
 * static list and answers questionnaire queries from it: which questions a subsection shows, their
 * option items, the saved answer for each, and the previous and next question. Each RatingInfo row
 * keeps the mapping id in id, the subsection in weight, the question in min, the option in max and
 * the linked mapping in average, with -1 meaning none. Most methods first narrow the rows to one
 * subsection in the shared static currentMappings, and the private helpers then read that list, so
 * it must hold the right subsection before they run. Answers picked on screen are kept per
 * question id in the static optionMap, which loadAllData consults before
 * OptionSelectionRepository.
 */
package app.data.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import app.data.util.Decryptor;
import app.util.PrefKeys;
import app.util.Preferences;
import app.data.util.RawFileReader;
import app.homeprofile.model.Category;
import app.homeprofile.model.Option;
import app.homeprofile.model.OptionItem;
import app.homeprofile.model.RatingInfo;
import app.homeprofile.model.Section;
import app.homeprofile.model.Stats;
import app.homeprofile.model.Summary;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.OptionSelectionRepository;
import com.melsario.re.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MappingSubsecQueOptDAO {
	private static String tag = "MappingSubsecQueOptDAO";
    /**
     * Static cache of every parsed row, shared by all instances; an empty list means the resource
     * has not been loaded yet or clearCache has run.
     */
    private static ArrayList<RatingInfo> mappings = new ArrayList<RatingInfo>();
    private String jsonData;
    /**
     * Static, so each new instance replaces the Context that the static methods and later DAO
     * lookups use.
     */
    private static Context context;
    /**
     * Rows of the subsection last passed to getMappingSubsecQueOptList; each such call replaces
     * the list instead of clearing it.
     */
    private static ArrayList<RatingInfo> currentMappings = new ArrayList<RatingInfo>();
    /**
     * In-memory answers keyed by question id; each Stats holds the chosen mapping id in answered
     * and a note that becomes the section title.
     */
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, ArrayList<Stats>> optionMap = new HashMap<Integer, ArrayList<Stats>>();
    
    public MappingSubsecQueOptDAO(Context mContext) {
        super();
        // A failure while reading or decrypting is only logged and leaves mappings empty, so the
        // next instance tries the load again.
        try {
	        context = mContext;
	        // The mapping file is read and decoded only once and then kept in the static cache
	        if (mappings.size() == 0) {
		        jsonData = RawFileReader.readRawFile(context, R.raw.enc_sa_mapping_subsec_que_opt);
		        jsonData = new Decryptor().decrypt(jsonData);
		        // parseJson appends to the static list itself and returns that same list, so this
		        // assignment keeps the one list.
		        mappings = parseJson(jsonData);
	        }
        } catch (Exception e) {
			Log.w("ErrorTracker","||Class||<<MappingSubsecQueOptDAO>>::||Method||<<MappingSubsecQueOptDAO>>::||Error||->" + e);
			EdmApplication.logError(MappingSubsecQueOptDAO.tag, "MappingSubsecQueOptDAO", e.toString());
		}
    }
    /**
     * A JSONException stops the loop, and the rows added before it stay in mappings.
     */
    private ArrayList<RatingInfo> parseJson(String jsonData){
		try {
			JSONArray jsnarry = new JSONArray(jsonData);
			int total = jsnarry.length();
			for (int i = 0; i < total; i++) {	
				JSONObject json_data = jsnarry.getJSONObject(i);
				RatingInfo mapping = new RatingInfo();
				if (json_data.optString("id")!="null"){
					mapping.setId(Integer.parseInt(json_data.optString("id").toString()));
				}
				if (json_data.optString("subsecid")!="null"){
					mapping.setWeight(Integer.parseInt(json_data.optString("subsecid").toString()));
				}
				if (json_data.optString("queid")!="null"){
					mapping.setMin(Integer.parseInt(json_data.optString("queid").toString()));
				}
				if (json_data.optString("optid")!="null"){
					mapping.setMax(Integer.parseInt(json_data.optString("optid").toString()));
				}
				if (json_data.optString("linkedid")!="null"){
					mapping.setAverage(Integer.parseInt(json_data.optString("linkedid").toString()));
				}
				mappings.add(mapping);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.w("ErrorTracker","||Class||<<MappingSubsecQueOptDAO>>::||Method||<<jsonparser>>::||Error||->" + e);
			EdmApplication.logError(tag, new Object() {}.getClass().getEnclosingMethod().getName(), e.toString());
		}
		return mappings;
	}

	/**
	 * Allocates a new list of the rows whose weight equals subsectionId, in file order, and stores
	 * it in currentMappings; an unknown id yields an empty list.
	 */
	public static ArrayList<RatingInfo> getMappingSubsecQueOptList(int subsectionId) {
		currentMappings = new ArrayList<RatingInfo>();
		try {
			for (RatingInfo mapping : mappings) {
				if (mapping.getWeight() == subsectionId) {
					currentMappings.add(mapping);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("ErrorTracker","||Class||<<MappingSubsecQueOptDAO>>::||Method||<<getMappingSubsecQueOptList>>::||Error||->" + e);
			EdmApplication.logError(tag, new Object() {}.getClass().getEnclosingMethod().getName(), e.toString());
		}
		return currentMappings;
	}

	/**
	 * Builds one Section per visible question of the subsection whose id is summary.getTotal(),
	 * with its option items and its saved answer.
	 */
	private ArrayList<Section> loadAllData(Summary summary) {
		ArrayList<Section> alls = new ArrayList<Section>();
		Section section;
		Option option;
		ArrayList<Section> mappingData = new ArrayList<Section>();
		ArrayList<Stats> stats = new ArrayList<Stats>();

		OptionSelectionRepository osrepo = new OptionSelectionRepository(context);
		try {
			// Must run first, because getDistinctQueOptMappingFromArray and the helpers below all
			// read currentMappings.
			currentMappings = getMappingSubsecQueOptList(summary.getTotal());
			mappingData=getDistinctQueOptMappingFromArray(currentMappings);
			if(mappingData.size()>0){
				for(int i = 0 ; i < mappingData.size(); i++){
					section = new Section();
					section=mappingData.get(i);
					option = new Option();
					option=mappingData.get(i).getOption();
					// A question with no option rows keeps the Section's default options.
					if(getOptionList(option.getId()).size()>0){
						section.setOptions(getOptionList(option.getId()));
					}
					
					// Answers kept in memory win over the ones stored in the database
					if(optionMap.size()>0){
						if(optionMap.containsKey(option.getId())){
							stats = new ArrayList<Stats>();
							stats = getOptionHashmapList(option.getId());
							// Each pass overwrites the one before, so the last Stats in the stored
							// list decides the selected index and title.
							for (int j = 0; j < stats.size(); j++) {
								section.setSelectedIndex(stats.get(j).getAnswered());
								section.setTitle(stats.get(j).getNote());
							}
						}
						else{
							// mappingIds is comma separated, such as "10,11"; unitId comes from
							// the shared preferences, and only the last record in the returned
							// list is applied.
							String mappingIds=getMappingIdsForQuestion(option.getId());
							stats = new ArrayList<Stats>();
							int unitId = Preferences.getInt(context, PrefKeys.PREFS_NAME, PrefKeys.UNIT_ID);
							stats = osrepo.getSelectedOptions(mappingIds,unitId);
							if(stats.size() >= 1){
								section.setSelectedIndex(stats.get(stats.size() - 1).getAnswered());
								section.setTitle(stats.get(stats.size() - 1).getNote());
							}
						}
					}
					else{
						// Same database lookup as above, taken when optionMap holds no answers at
						// all.
						String mappingIds=getMappingIdsForQuestion(option.getId());
						stats = new ArrayList<Stats>();
						int unitId = Preferences.getInt(context, PrefKeys.PREFS_NAME, PrefKeys.UNIT_ID);
						stats = osrepo.getSelectedOptions(mappingIds,unitId);
						if(stats.size() >= 1){
							section.setSelectedIndex(stats.get(stats.size() - 1).getAnswered());
							section.setTitle(stats.get(stats.size() - 1).getNote());
						}
					}
					
					
					alls.add(section);
					
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("ErrorTracker","||Class||<<MappingSubsecQueOptDAO>>::||Method||<<LoadAllData>>::||Error||->" + e);
			EdmApplication.logError(tag, new Object() {}.getClass().getEnclosingMethod().getName(), e.toString());
		}
		
		return alls;
	}

	/**
	 * Walks the rows in order and returns a Section for the first row of each question that no
	 * link hides. A linked row whose mapping id is not answered in optionMap hides the linked
	 * question and all questions reachable from it, unless every row of the question shares that
	 * link, which unhides it instead. Example: rows 10 (q5, link 12), 11 (q5, no link), 12 (q7):
	 * row 10 hides q7, row 11 repeats q5, row 12 is skipped, so only q5 is returned.
	 */
	private ArrayList<Section> getDistinctQueOptMappingFromArray(ArrayList<RatingInfo> ratinginfoList) {
		ArrayList<Section> ratingmapData = new ArrayList<Section>();
		ArrayList<Integer> queidlist=new ArrayList<Integer>();
		Section section;
		Option option;
		boolean isOptionexist=false;
		try {
			BaseDao questionDao = new QuestionDAO(context, R.raw.enc_sa_home_questions);
			if(ratinginfoList.size()>0){
				for(int i=0; i< ratinginfoList.size();i++){
					option = new Option();
					option = (Option) questionDao.getItem(ratinginfoList.get(i).getMin());
					
					RatingInfo objRatinginfo = new RatingInfo();
					int currentQueId = 0;
					objRatinginfo = ratinginfoList.get(i);
					currentQueId = objRatinginfo.getMin();
					// Questions reached through an unanswered link are skipped
					if(!queidlist.contains(currentQueId)){
						int linkedqueId = 0;
						if(objRatinginfo.getAverage()!=-1){
							if(!isAnsweredMapIdFromHashMap(objRatinginfo.getId(),objRatinginfo.getMin())){
								linkedqueId = objRatinginfo.getAverage();
								// Turns the linked mapping id into its question id by searching
								// currentMappings from index i, which lines up with ratinginfoList
								// when the caller passed currentMappings.
								linkedqueId = getQueIdFromQueOptMappingForMapId(linkedqueId,i);
								if(isQuestionLinkedtoSameQuestionId(objRatinginfo.getMin(),objRatinginfo.getAverage())){
									int index = queidlist.indexOf(linkedqueId);
									// indexOf gives -1 when the linked question was never hidden,
									// and then nothing is removed.
									if(index!=-1){
										queidlist.remove(index);
									}
								}
								else{
									queidlist.add(linkedqueId);
									// Adds the questions linked onward from it; the row index i
									// travels in the subsectionId parameter.
									queidlist = getAllLinkedQueIds(linkedqueId,i,objRatinginfo,ratinginfoList,queidlist);
								}
							}
						
						}
						section = new Section();
						section.setOption(option);
						isOptionexist=false;
						// Only the first row of a question adds a Section, so questions appear in
						// the order of their first row.
						for(int j=0;j < i;j++){
							if (ratinginfoList.get(i).getMin()==ratinginfoList.get(j).getMin()){
								isOptionexist=true;
								break;
							}

						}

						if(!isOptionexist){
							ratingmapData.add(section);
						}
						
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("ErrorTracker","||Class||<<MappingSubsecQueOptDAO>>::||Method||<<getDistinctQueOptMappingFromArray>>::||Error||->" + e);
			EdmApplication.logError(tag, new Object() {}.getClass().getEnclosingMethod().getName(), e.toString());
		}
				
		return ratingmapData;
	}

	/**
	 * Also discards every in-memory answer; the next constructor call re-reads the resource
	 * because mappings is then empty.
	 */
	public static void clearCache() {
		mappings.clear();
		currentMappings.clear();
		optionMap.clear();
	}
	
	/**
	 * Stores stats2 as the answers of questionId and returns the Section that buildMappingData
	 * finds for mapping id questionId2 within the subsection.
	 */
	public static Section setOptionMap(Integer questionId, ArrayList<Stats> stats2,int questionId2,int subsectionId){
		Section objSection=new Section();
		try {
			objSection=buildMappingData(questionId2,subsectionId);
			optionMap.put(questionId, stats2);
		} catch (Exception e) {
			Log.w("ErrorTracker","||Class||<<MappingSubsecQueOptDAO>>::||Method||<<setOptionHashmap>>::||Error||->" + e);
			EdmApplication.logError(tag, new Object() {}.getClass().getEnclosingMethod().getName(), e.toString());
		}
		
		
		return objSection;
	}
	
	/**
	 * Flattens every stored answer list into one new list; the order between questions follows
	 * HashMap iteration and is not fixed.
	 */
	public static  ArrayList<Stats> getAllValuesFromHashMap(){
		ArrayList<Stats> stasArrayList=new ArrayList<Stats>();
		try {
			if(optionMap.size()>0){

			        for (Iterator<Integer> it = optionMap.keySet().iterator(); it.hasNext();) {
			        	Stats objstat=new Stats();
						ArrayList<Stats> objstatarray=new ArrayList<Stats>();
			            Integer key = it.next();
			            objstatarray= optionMap.get(key);
			            for(int j=0;j<objstatarray.size();j++){
			            	stasArrayList.add(objstatarray.get(j));
			            	
			            }
			            
			        }
			}
		} catch (Exception e) {
			
			Log.w("ErrorTracker","||Class||<<MappingSubsecQueOptDAO>>::||Method||<<getAllValuesFromHashMap>>::||Error||->" + e);
			EdmApplication.logError(tag, new Object() {}.getClass().getEnclosingMethod().getName(), e.toString());
		}
		return stasArrayList;
	}

	/**
	 * Returns the stored list itself, or null when none is stored for queId, which is why callers
	 * check containsKey first.
	 */
	public static ArrayList<Stats> getOptionHashmapList(int queId){
		return optionMap.get(queId);
		
	}
	
	// Returns the section of the question that the given mapping links to, or -1 when it links nowhere
	private static Section buildMappingData(int questionId,int subsectionId) {
		Section section = new Section();
		try {
			BaseDao questionDao = new QuestionDAO(context, R.raw.enc_sa_home_questions);
			Option option;
			int optionId = 0;
			currentMappings = getMappingSubsecQueOptList(subsectionId);
			
			// optionId stays 0 until the row with id questionId is reached, so earlier rows are
			// skipped. After that, the scan stops at the first row whose id equals the link,
			// giving its id as selected index and its question as option. A link to a row placed
			// before the matching one is never reached, and the section then has no option set.
			for (RatingInfo mapping : currentMappings) {
				if (mapping.getId() == questionId) {
					optionId = mapping.getAverage();
				}
				
				if (optionId == -1) {
					section.setSelectedIndex(-1);
					option = new Option();
				} else if (mapping.getId() == optionId){
					section.setSelectedIndex(mapping.getId());
					option = new Option();
					option = (Option) questionDao.getItem(mapping.getMin());
				} else {
					continue;
				}
				section.setOption(option);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return section;
	}

	/**
	 * Returns the question of the first row from currentindex onward whose id equals mapping, or
	 * -1 when none; rows before currentindex are not searched.
	 */
	private int getQueIdFromQueOptMappingForMapId(int mapping, int currentindex) {
		RatingInfo objRatinginfo = new RatingInfo();
		int queId = -1;
		try {
			for(int i=currentindex;i<currentMappings.size();i++){
				objRatinginfo = new RatingInfo();
				objRatinginfo = currentMappings.get(i);
				if (objRatinginfo.getId() == mapping){
					queId = objRatinginfo.getMin();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("ErrorTracker","||Class||<<MappingSubsecQueOptDAO>>::||Method||<<getQueIdFromQueOptMappingForMapId>>::||Error||->" + e);
			EdmApplication.logError(tag, new Object() {}.getClass().getEnclosingMethod().getName(), e.toString());
		}
		return queId;
	}

	/**
	 * Reads the rows of the question from currentMappings, skips rows whose option is -1, and sets
	 * each fetched item's count to that row's mapping id.
	 */
	private ArrayList<OptionItem> getOptionList(int questionId) {
		ArrayList<OptionItem> optionItems = new ArrayList<OptionItem>();
		try {
			BaseDao optionDao = new OptionsDAO(context, R.raw.enc_sa_home_options);
			
			if(currentMappings.size() > 0) {
				for (RatingInfo mapping : currentMappings) {
					if(mapping.getMin() == questionId){
						if(mapping.getMax() != -1){
							OptionItem optionItem = new OptionItem();
							optionItem = (OptionItem) optionDao.getItem(mapping.getMax());
							optionItem.setCount(mapping.getId());
							// contains relies on OptionItem equality; the first repeated item ends
							// the whole scan, so rows after it are not added.
							if(optionItems.contains(optionItem)){
								break;
							} else {
								optionItems.add(optionItem);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("ErrorTracker","||Class||<<MappingSubsecQueOptDAO>>::||Method||<<getOptionList>>::||Error||->" + e);
			EdmApplication.logError(tag, new Object() {}.getClass().getEnclosingMethod().getName(), e.toString());
		}
		return optionItems;
	}

	// Comma separated mapping ids of the given question
	private String getMappingIdsForQuestion(int questionId) {
		// Example: rows 10 and 11 of question 5 give "10,11"; a question with no rows gives an
		// empty string.
		String mappingIds="";
		try{
			if(currentMappings.size() > 0){
			    for (int i =0; i < currentMappings.size();i++){

			    	if(currentMappings.get(i).getMin()==questionId){
			    		if(mappingIds!=""){
			    			mappingIds+=",";
			    		}
			    		mappingIds+=currentMappings.get(i).getId();
			    	}
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("ErrorTracker","||Class||<<MappingSubsecQueOptDAO>>::||Method||<<getmappingIdAginstQusetion>>::||Error||->" + e);
			EdmApplication.logError(tag, new Object() {}.getClass().getEnclosingMethod().getName(), e.toString());
		}
		return mappingIds;
	}
	
	/**
	 * True when any Stats stored for queid has answered equal to mapid; false when nothing is
	 * stored for that question.
	 */
	private boolean isAnsweredMapIdFromHashMap(int mapid, int queid){
		boolean isanswered=false;
		try{
			if(optionMap.size()>0){
				if(optionMap.containsKey(queid)){
					ArrayList<Stats> stats = new ArrayList<Stats>();
					stats = getOptionHashmapList(queid);
					for (int j = 0; j < stats.size(); j++) {
						if(stats.get(j).getAnswered()==mapid){
							isanswered=true;
						}
					}
				}
				
			}
		} catch (Exception e) {
			Log.w("ErrorTracker","||Class||<<MappingSubsecQueOptDAO>>::||Method||<<isAnsweredMapIdFromHashMap>>::||Error||->" + e);
			EdmApplication.logError(tag, new Object() {}.getClass().getEnclosingMethod().getName(), e.toString());
		}
		
		return isanswered;
	}
	
	// True when every mapping of the question links to the same id
	private boolean isQuestionLinkedtoSameQuestionId(int questionId,int linkedid){
		// Also true when the question has no rows in currentMappings; the first row with a
		// different link makes it false.
		boolean isDifferentQueid = true;
		try {
			for (RatingInfo mapping : currentMappings) {
				if(mapping.getMin() == questionId){
					if(mapping.getAverage() == linkedid){
						isDifferentQueid = true;
					}else{
						isDifferentQueid = false;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("ErrorTracker","||Class||<<MappingSubsecQueOptDAO>>::||Method||<<isQuestionLinkedtoSameQuestionId>>::||Error||->" + e);
			EdmApplication.logError(tag, new Object() {}.getClass().getEnclosingMethod().getName(), e.toString());
		}
		return isDifferentQueid;
	}
	
	// Recursively collects the ids of all questions reachable through links from the given question
	private ArrayList<Integer> getAllLinkedQueIds(int linkedqueid, int subsectionId, RatingInfo currentratingInfo, List<RatingInfo> ratinginfolist, ArrayList<Integer> queidlist){
		try {
			// Recursion only follows question ids not yet in queidlist, so link cycles end; a row
			// without a link adds its own question instead. Example: a q7 row linking to a mapping
			// of q9 adds q9, then q9's links are followed.
			int childlinkedqueid = 0;
			
			int currentQueId = 0;
			RatingInfo objcronRatingInfo = new RatingInfo();
			currentQueId = linkedqueid;
			ArrayList<RatingInfo> objcronArrayList = new ArrayList<RatingInfo>();
			objcronRatingInfo = new RatingInfo();
			
			for(int j=0;j<ratinginfolist.size();j++){
				objcronRatingInfo = new RatingInfo();
				objcronRatingInfo = ratinginfolist.get(j);
				if (objcronRatingInfo.getMin()==currentQueId){
					objcronArrayList.add(objcronRatingInfo);
				}
			}

			for(int k=0;k<objcronArrayList.size();k++){
				objcronRatingInfo = new RatingInfo();
				objcronRatingInfo = objcronArrayList.get(k);
				if (objcronRatingInfo.getAverage()!=-1){
					childlinkedqueid = objcronRatingInfo.getAverage();
					// subsectionId is used here as the start index of the search, since
					// getDistinctQueOptMappingFromArray passes its row index in it.
					int quetoinid = getQueIdFromQueOptMappingForMapId(childlinkedqueid,subsectionId);
					if (!queidlist.contains(quetoinid)){
						queidlist.add(quetoinid);
						queidlist = getAllLinkedQueIds(quetoinid,subsectionId,objcronRatingInfo,ratinginfolist,queidlist);
					}
				}else{
					if (!queidlist.contains(objcronRatingInfo.getMin())){
						queidlist.add(objcronRatingInfo.getMin());
					}
				}
			}
		} catch (Exception e) {
			Log.w("ErrorTracker","||Class||<<MappingSubsecQueOptDAO>>::||Method||<<getAllLinkedQueIdsFromCurrentQueId>>::||Error||->" + e);
			EdmApplication.logError(tag, new Object() {}.getClass().getEnclosingMethod().getName(), e.toString());
		}
		return queidlist;
	}

	/**
	 * Builds the Category for subsectionId holding its sections, with weight as the current
	 * question (index, or the first question when index is -1), parentId as the previous one and
	 * selectedIndex as the next, -1 at either end.
	 */
	public Category getL3ObjectFromSubseqid(int subsectionId, int index) {
		Log.w("Check","::"+subsectionId);
		Category category = new Category();
		ArrayList<Section> sectionList = new ArrayList<Section>();
		try {
			SubSectionDao subsectionDao = new SubSectionDao(context, R.raw.enc_sa_home_subsection);
			Summary item = (Summary) subsectionDao.getItem(subsectionId);
			sectionList = loadAllData(item);
			category.setName(item.getLabel());
			category.setLevel(subsectionId);
			category.setSections(sectionList);
			category.setWeight(index);
			// Finds the neighbours of the current question
			for (int j = 0; j < sectionList.size(); j++) {
				// Example: questions 4, 5, 7 with index 5 give parentId 4 and selectedIndex 7;
				// with index -1 they give weight 4, parentId -1 and selectedIndex 5. An index that
				// is none of the questions sets neither neighbour.
				if(category.getWeight() == -1){
					if (j == 0) {
						category.setParentId(-1);
						if(sectionList.size() > 1){
							category.setSelectedIndex(sectionList.get(j + 1).getOption().getId());
						}
						category.setWeight(sectionList.get(0).getOption().getId());
					}
				}
				else if (category.getWeight() == sectionList.get(j).getOption().getId()) {
					if (j-1 >= 0) {
						category.setParentId(sectionList.get(j-1).getOption().getId());
					} else {
						category.setParentId(-1);
					}
					if(j+1 < sectionList.size()) {
						category.setSelectedIndex(sectionList.get(j + 1).getOption().getId());
					}
					else
					{
						category.setSelectedIndex(-1);
					}
				}

			}
			category.setCode("");
		} catch (Exception e) {
			e.printStackTrace();
			Log.w("ErrorTracker","||Class||<<MappingSubsecQueOptDAO>>::||Method||<<getL3ObjectFromSubseqid>>::||Error||->" + e);
			EdmApplication.logError(tag, new Object() {}.getClass().getEnclosingMethod().getName(), e.toString());
		}
		return category;
	}

	/**
	 * Returns getValue of the option on the row whose mapping id is selectedId, which holds the
	 * iconpath field as OptionsDAO parses it; the last matching row wins, no match gives an empty
	 * string, and currentMappings is replaced.
	 */
	public String getOptionText(int m_subSectionId, int selectedId) {
		String optionText ="";
		OptionItem option;
		try{
			BaseDao optionDao = new OptionsDAO(context, R.raw.enc_sa_home_options);
			currentMappings = getMappingSubsecQueOptList(m_subSectionId);
			for (RatingInfo mapping : currentMappings) {
				if (mapping.getId() == selectedId){
					option = new OptionItem();
					option = (OptionItem) optionDao.getItem(mapping.getMax());
					optionText = option.getValue();
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return optionText;
	}

	/**
	 * Returns the distinct question ids of the subsection in order of first appearance, so rows of
	 * questions 5, 5, 7 give [5, 7]; currentMappings is replaced as a side effect.
	 */
	public ArrayList<Integer> getDistinctQuestionIds(int mSubsectionId) {
		ArrayList<Integer> questionIds = new ArrayList<Integer>();
		try {
			currentMappings = getMappingSubsecQueOptList(mSubsectionId);
			if(currentMappings.size() > 0){
				boolean isDuplicateQuestion;
				for (int i = 0; i < currentMappings.size(); i++) {
					isDuplicateQuestion = false;
					for (int j = 0; j < i; j++) {
						if(currentMappings.get(i).getMin() == currentMappings.get(j).getMin()) {
							isDuplicateQuestion = true;
							break;
						}
					}
					if(!isDuplicateQuestion){
						questionIds.add(currentMappings.get(i).getMin());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return questionIds;
	}
}
