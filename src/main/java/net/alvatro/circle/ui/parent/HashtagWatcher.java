/*
 * On each text change, removes the foreground colour spans that reach from the edit point to the
 * end of the text. It then scans the whole text again for #…# pairs, colouring every match and
 * rebuilding the activity's selectedTags from scratch. The before and after hooks do nothing.
 */
package net.alvatro.circle.ui.parent;

import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.alvatro.circle.R;

/**
 * Colours #topic# spans in the record text and rebuilds the activity's tag list on each edit.
 */
class HashtagWatcher implements TextWatcher {

	final NewAchievementActivity activity;
	
	HashtagWatcher(NewAchievementActivity previewActivity){
		
		activity=previewActivity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		
	}
	
	@Override
	  public void onTextChanged(CharSequence text, int start, int before, int count)
	  {
	    // The cast relies on the watched text being Spannable, as an EditText's Editable is.
	    Spannable spannableText = (Spannable) text;
	    ForegroundColorSpan[] spans = ((ForegroundColorSpan[])spannableText.getSpans(start, spannableText.length(), ForegroundColorSpan.class));
	    int i = spans.length;
	    int j = 0;
	    while (true)
	    {
	      if (j >= i)
	      {
	        // Example: for "a #sun# b ##" the matches are "#sun#" and "##". The first adds "sun";
	        // the second gives an empty topic and adds nothing.
	        Matcher matcher = Pattern.compile("#([^#]*)#").matcher(spannableText);
	        // Clearing before the scan keeps selectedTags in line with the tags currently in the
	        // text, so deleted tags drop out.
	        this.activity.selectedTags.clear();
	        while (matcher.find())
	        {
	          // Exclusive at both ends, so text typed at a tag's edges is not coloured.
	          spannableText.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(R.color.accent_color)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	          // Start + 1 and end − 1 strip the two enclosing # marks, e.g. "#sun#" at 2–7 gives
	          // "sun".
	          String topic = text.subSequence(1 + matcher.start(), -1 + matcher.end()).toString();
	          if (!TextUtils.isEmpty(topic))
	            this.activity.selectedTags.add(topic);
	        }
	        break;
	      }
	      spannableText.removeSpan(spans[j]);
	      ++j;
	    }
	  }

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
