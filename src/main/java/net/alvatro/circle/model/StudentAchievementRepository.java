/*
 * Supplies student paths and a cache key so AchievementRepository's template flow works on
 * students; the single instance is created on first use.
 */
package net.alvatro.circle.model;

public class StudentAchievementRepository extends AchievementRepository {

	private static StudentAchievementRepository instance;

	public static AchievementRepository getInstance() {
		if (instance == null) {
			instance = new StudentAchievementRepository();
		}
		return instance;
	}

	/**
	 * For student 5 the key is template:s:5.
	 */
	@Override
	protected String templatesCacheKey(int studentId) {
		return "template:s:" + studentId;
	}

	@Override
	protected String buildTemplatesUrl(int studentId) {
		return String.format("students/%d/achievements/templates", studentId);
	}
	
	/**
	 * Builds the same path as buildTemplateItemUrl, e.g. students/5/achievements/templates/12; PUT
	 * versus DELETE tells an update from a delete.
	 */
	@Override
	protected String buildTemplateUrl(int studentId, int tagId) {
		return String.format("students/%d/achievements/templates/%d", studentId, tagId);
	}

	@Override
	protected String buildTemplateItemUrl(int studentId, int itemId) {
		return String.format("students/%d/achievements/templates/%d", studentId, itemId);
	}

	@Override
	protected String buildAddTemplateUrl(int studentId) {
		return String.format("students/%d/achievements/templates", studentId);
	}
}
