/*
 * Renders each ChapterVO as a row from chapterlayout, showing a numbered chapter title and its
 * topic count.
 */
package com.prinotor.quiz.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prinotor.quiz.vo.ChapterVO;

import java.util.ArrayList;

public class ChapterItemAdapter extends ArrayAdapter<ChapterVO> {


        private ArrayList<ChapterVO> chapters;
        private Context context;

        public ChapterItemAdapter (Context context, int textViewResourceId, ArrayList<ChapterVO> chapters) {
                super(context, textViewResourceId, chapters);
                this.chapters = chapters;
                this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View v = convertView;
                // Reuses the recycled row when the list supplies one and inflates chapterlayout
                // only otherwise.
                if (v == null) {
                        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        v = vi.inflate(R.layout.chapterlayout, null);
                }
                // Reads from the list passed to the constructor, the same one handed to the
                // superclass.
                ChapterVO chapterVO = chapters.get(position);
                if (chapterVO != null) {
                	TextView chapterLabel = (TextView) v.findViewById(R.id.chapterlabel);
                	TextView topicCount = (TextView) v.findViewById(R.id.topic_count);
                    if (chapterLabel != null) {
                    	// The number comes from the row position, not from the chapter, so
                    	// position 0 reads "Chapter 1: " followed by the title.
                    	chapterLabel.setText("Chapter " + (position + 1) + ": " + chapterVO.getChapterTitle());
                    }
                    if (topicCount != null) {
                    	topicCount.setText("Number of Topics: " + chapterVO.getTopicCount());
                    }
                }
                return v;
        }

}
