/*
 * Publishes a PostDraft in two passes around a wait. onPreExecute builds an Activity2 from
 * whatever exists now, using raw audio and local photo files if processing is still running. It
 * inserts the post at the top of the cached class list, or of the personal and family timelines,
 * and raises the author's activity count. doInBackground loops until the draft is ready and idle.
 * onPostExecute then sets the converted audio and final photos, updates the local activity (and
 * the family one for posts without a class) and passes the post to shareWith.
 */
package net.alvatro.circle.model;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class PublishTask extends AsyncTask<Void, Void, Void> {
    final PostDraft draft;
    private final PostDraft source;

    public PublishTask(PostDraft draft, PostDraft source) {
        this.draft = draft;
        this.source = source;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Spins without sleeping until audio conversion and every photo task have finished; with
        // no work pending it returns at once.
        while (true) {
            if (draft.isReady() && draft.isIdle()) {
                return null;
            }
        }
    }

    @Override
    protected void onPostExecute(Void v) {
        // 合成完成之后设置音视频数据
        if (draft.convertedAudioPath != null) {
            // The converted AAC file replaces the audio set earlier, with the duration
            // AudioProbeTask measured.
            draft.post.setAudio(new AudioAttachment(new File(draft.convertedAudioPath),
                    draft.duration, "audio/x-aac"));
        }

        List<Photo> photos = new ArrayList<Photo>();
        // Every item's photo has been set by its PhotoUploadTask by now, so these are the decoded
        // Photo objects.
        for (PhotoItem item : draft.photos) {
            photos.add(item.photo);
        }
        draft.post.putList("photos", photos);

        ActivityManager manager = ActivityManager.getInstance();
        manager.updateLocalActivity(draft.post);

        // 未指定班级时同步到家庭动态
        if (draft.classId == 0) {
            manager.updateFamilyActivity(draft.post);
        }

        // shareWith flags the post as shared and saves it; ShareCallback then records the share
        // URL or drops the batch.
        draft.shareWith(draft.post);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // A fresh Activity2 per publish; onPostExecute later fills in this same object.
        draft.post = new Activity2();

        // 合成结束之前使用原始的图片和语音数据
        if (draft.audio != null) {
            draft.post.setAudio(draft.audio);
        } else if (draft.audioPath != null) {
            // While conversion runs, the raw recording is attached; once ready, the converted file
            // is attached.
            if (!draft.isReady()) {
                draft.post.setAudio(new AudioAttachment(new File(draft.audioPath),
                        draft.duration, "audio/x-aac"));
            } else {
                draft.post.setAudio(new AudioAttachment(new File(draft.convertedAudioPath),
                        draft.duration, "audio/x-aac"));
            }
        }

        List<Photo> photos = new ArrayList<Photo>();
        // The choice covers all photos at once: if any task is still pending, every photo is
        // rebuilt from its local file with size 0x0 and its recorded time.
        if (draft.isIdle()) {
            // 图片已经上传了，那么使用上传好的图片信息
            for (PhotoItem item : draft.photos) {
                photos.add(item.photo);
            }
        } else {
            // 图片还没上传，使用本地的图片
            for (PhotoItem item : draft.photos) {
                photos.add(new Photo(new File(draft.host.resolvePath(item.path)), 0, 0, item.time));
            }
        }
        draft.post.putList("photos", photos);

        draft.post.putObject("issuer", draft.issuer);
        draft.post.putInt("visibility", draft.visibility);
        // The post's id is the draft's uploadCount, the same key ShareCallback uses.
        draft.post.putInt("id", draft.uploadCount);
        draft.post.setContent(draft.content);
        draft.post.putInt("classId", draft.classId);
        draft.post.toJsonArray(draft.tags);
        draft.post.putBoolean("share", true);

        // Only a Student owner is listed as the post's student.
        if (draft.owner instanceof Student) {
            List<User> students = new ArrayList<User>();
            students.add(draft.owner);
            draft.post.putList("students", students);
        }

        // The activity count rises on a Student owner, otherwise on the session's user account.
        if (draft.owner instanceof Student) {
            draft.owner.putInt("actCount", draft.owner.getIntValue("actCount") + 1);
        } else {
            UserAccount account = AppSession.getInstance().getUserStore();
            account.putInt("actCount", account.getIntValue("actCount") + 1);
        }

        // A class post goes to the top of that class's cached list. A post with no class goes to
        // the top of both the personal and the family timeline. Each list is saved back.
        if (draft.classId > 0) {
            // 更新班级动态缓存
            ActivityRepository repo = ActivityRepository.getInstance();
            JsonEntity acts = repo.getCachedActivities(draft.classId);
            acts.getList(Activity2.class, "activities")
                    .add(0, draft.post);
            repo.saveActivities(draft.classId, acts);
        } else {
            ActivityManager manager = ActivityManager.getInstance();
            JsonEntity timeline = manager.getTimeline();
            JsonEntity familyTimeline = manager.getFamilyTimeline();
            timeline.getList(Activity2.class, "activities").add(0, draft.post);
            familyTimeline.getList(Activity2.class, "activities").add(0, draft.post);
            manager.saveTimeline(timeline);
            manager.saveFamilyActivities(familyTimeline);
        }
    }
}
