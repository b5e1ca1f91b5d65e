/*
 * Keeps per-student achievement templates plus icon and tag lists, pairing each read from
 * ModelCache with a request whose callback refreshes it. Subclasses supply only the cache key and
 * URLs, so the same flow serves any template owner. Load methods send the request, then return or
 * report what is already stored. The callback classes later write the server's answer into
 * ModelCache and, for templates, into templatesCache. getTemplates fills templatesCache lazily,
 * and the template callbacks replace its entry after each add, delete or load.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AchievementRepository {

	/**
	 * Set by IconsCallback after a successful fetch; while it is null, loadIcons reads ModelCache
	 * instead.
	 */
	protected List<AchievementIcon> icons;
	/**
	 * In-memory template lists keyed by student id. The template callbacks replace entries, and
	 * getTemplates hands back the stored list itself, so edits to that list change what this map
	 * holds.
	 */
	protected HashMap<Integer, List<AchievementTemplate>> templatesCache = new HashMap<Integer, List<AchievementTemplate>>();

	public AchievementRepository() {
	}

	protected abstract String templatesCacheKey(int studentId);

	protected abstract String buildTemplateUrl(int studentId, int templateId);

	protected abstract String buildTemplatesUrl(int studentId);

	protected abstract String buildTemplateItemUrl(int studentId,
			int templateId);

	protected abstract String buildAddTemplateUrl(int studentId);

	/**
	 * Checks memory, then ModelCache, then falls back to an empty list, and caches whatever it
	 * found. A student with nothing stored (say id 7) gets an empty list that later calls reuse
	 * without touching ModelCache again.
	 */
	final List<AchievementTemplate> getTemplates(int studentId) {
		List<AchievementTemplate> result = templatesCache.get(studentId);
		if (result == null) {
			JsonEntity entity = ModelCache.getInstance().loadAny(
					templatesCacheKey(studentId));
			if (entity != null) {
				result = entity.getList(AchievementTemplate.class, "templates");
			}
			if (result == null) {
				result = new ArrayList<AchievementTemplate>();
			}
			templatesCache.put(studentId, result);
		}
		return result;
	}

	/**
	 * The request goes out first. The return value is the icons field if set, else the stored
	 * "achievements_icons" entry, else an empty list.
	 */
	public List<AchievementIcon> loadIcons(
			final ListCallback<AchievementIcon> callback) {
		new ApiRequest("achievements/icons")
				.get(new IconsCallback(this, callback));
		if (icons != null) {
			return icons;
		}
		JsonEntity entity = ModelCache.getInstance().loadAny(
				"achievements_icons");
		return entity == null ? new ArrayList<AchievementIcon>() : entity
				.getList(AchievementIcon.class, "icons");
	}

	public void updateTemplate(final int studentId, final int templateId,
			final String tagText, final String tagIcon,
			final Callback callback) {
		new ApiRequest(buildTemplateUrl(studentId, templateId))
				.addParam("icon", tagIcon).addParam("content", tagText)
				.put(new UpdateTemplateCallback(this, studentId, templateId,
						tagText, tagIcon, callback));
	}

	/**
	 * The server's reply to the delete is read for the student's "templates" list, which
	 * TemplateFetchCallback stores.
	 */
	public void deleteTemplate(final int studentId, int tagId,
			final ListCallback callback) {
		String url = buildTemplateItemUrl(studentId, tagId);
		new ApiRequest(url).delete(new TemplateFetchCallback(this, callback,
				studentId));
	}

	/**
	 * The callback can fire twice: once here with stored templates read straight from ModelCache,
	 * then again with the server's list or an error.
	 */
	public void loadTemplates(final int studentId,
			final ListCallback<AchievementTemplate> callback) {
		if (callback != null) {
			callback.onResult(null, getCachedTemplates(studentId));
		}
		new ApiRequest(buildTemplatesUrl(studentId))
				.get(new LoadTemplatesCallback(this, callback, studentId));
	}

	public void addTemplate(final int studentId, String tag, String icon,
			final Callback callback) {
		new ApiRequest(buildAddTemplateUrl(studentId)).addParam("icon", icon)
				.addParam("content", tag)
				.post(new AddTemplateCallback(this, studentId, callback));
	}

	public void saveTemplates(int studentId, List<AchievementTemplate> templates) {
		JsonEntity entity = new JsonEntity();
		entity.putList("templates", templates);
		ModelCache.getInstance().save(templatesCacheKey(studentId), entity);
	}

	/**
	 * Reads ModelCache directly and bypasses templatesCache.
	 */
	public List<AchievementTemplate> getCachedTemplates(int studentId) {
		JsonEntity entity = ModelCache.getInstance().loadAny(
				templatesCacheKey(studentId));
		return entity == null ? new ArrayList<AchievementTemplate>() : entity
				.getList(AchievementTemplate.class, "templates");
	}

	public List<JsonEntity> getStudentTags(int studentId) {
		JsonEntity entity = ModelCache.getInstance().loadAny(
				String.format("students_%d_tags", studentId));
		return entity == null ? new ArrayList<JsonEntity>() : entity
				.getChildList("tags");
	}

	/**
	 * Sends the request, then returns the copy stored under students_<id>_tags, which
	 * StudentTagsCallback rewrites on success.
	 */
	public List<JsonEntity> loadStudentTags(int studentId,
			ListCallback<JsonEntity> callback) {
		new ApiRequest(String.format("students/%d/tags", studentId))
				.get(new StudentTagsCallback(this, studentId, callback));
		return getStudentTags(studentId);
	}

	public List<JsonEntity> getMyTags() {
		JsonEntity entity = ModelCache.getInstance().loadAny("my_tags");
		return entity != null ? entity.getChildList("tags")
				: new ArrayList<JsonEntity>();
	}

	public List<JsonEntity> loadMyTags(final ListCallback<JsonEntity> callback) {
		new ApiRequest("my/tags").get(new MyTagsCallback(this, callback));
		return getMyTags();
	}

	public List<JsonEntity> getFamilyTags() {
		JsonEntity entity = ModelCache.getInstance().loadAny("family_tags");
		return entity != null ? entity.getChildList("tags")
				: new ArrayList<JsonEntity>();
	}

	public List<JsonEntity> loadFamilyTags(
			final ListCallback<JsonEntity> callback) {
		new ApiRequest("family/tags").get(new FamilyTagsCallback(this, callback));
		return getFamilyTags();
	}
}
