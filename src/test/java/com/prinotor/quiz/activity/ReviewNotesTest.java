/*
 * Walks the review path from home through the chapter list, the topic list and a topic page, then
 * the book list. It checks titles, row counts, row texts, intent extras, the loaded HTML, ad
 * visibility and analytics hits. Rows are clicked by list position, and the intent each screen
 * starts is given to the next activity's controller, so every screen is built only from what the
 * one before it sent.
 */
package com.prinotor.quiz.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.prinotor.quiz.Logs;
import com.prinotor.quiz.db.BookDao;
import com.prinotor.quiz.vo.BookVO;
import com.prinotor.quiz.vo.TopicVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewNotesTest {

	private static Intent clickRow(android.app.ListActivity list, int position) {
		ListView listView = list.getListView();
		// The view is null, and the id is the one the list reports for that position, as a real
		// click would pass.
		listView.performItemClick(null, position, listView.getItemIdAtPosition(position));
		return shadowOf(list).getNextStartedActivity();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void reviewFactsFromChaptersToTopicPage() {
		AppLauncher home = Robolectric.buildActivity(AppLauncher.class).setup().get();
		home.findViewById(R.id.btnReviewFacts).performClick();
		Intent toChapters = shadowOf(home).getNextStartedActivity();

		ChapterList chapters = Robolectric.buildActivity(ChapterList.class, toChapters).setup().get();
		assertEquals("Index", chapters.getTitle().toString());
		ListAdapter rows = chapters.getListAdapter();
		// Four rows: the ad banner at position 0 plus three chapters.
		assertEquals(4, rows.getCount());
		assertTrue(rows.getView(0, null, chapters.getListView()) instanceof AdView);
		assertFalse(rows.isEnabled(0));
		// Because of the banner, position 2 is the second chapter.
		View second = rows.getView(2, null, chapters.getListView());
		assertEquals("Chapter 2: Object Orientation", text(second, R.id.chapterlabel));
		assertEquals("Number of Topics: 3", text(second, R.id.topic_count));

		// Clicking that row sends the chapter id 2 as "_id".
		Intent toTopics = clickRow(chapters, 2);
		assertEquals(2L, toTopics.getLongExtra("_id", 0));
		TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, toTopics).setup().get();
		assertEquals("Chapter 2: Object Orientation", topics.getTitle().toString());
		// Again the banner comes first, followed by the three topics, so position 2 is the second
		// topic.
		assertEquals(4, topics.getListAdapter().getCount());
		assertEquals("Inheritance", text(topics.getListAdapter().getView(2, null, topics.getListView()), R.id.topiclabel));

		Intent toPage = clickRow(topics, 2);
		// The whole topic travels as a serialized extra.
		assertEquals("Inheritance", ((TopicVO) toPage.getSerializableExtra("TOPIC_VO")).getTopicTitle());
		WebView1 page = Robolectric.buildActivity(WebView1.class, toPage).setup().get();
		// Idling lets posted loading and hits finish before the page is read.
		Logs.idle();
		assertEquals("Chapter 2: Object Orientation", page.getTitle().toString());
		String html = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadData().data;
		// The page is built as HTML with inline CSS, and the topic title is an h3 heading followed
		// by its text.
		assertTrue(html, html.startsWith("<html><head><style type=\"text/css\">body {"));
		assertTrue(html, html.contains("<h3>Inheritance</h3><p>A class extends one class only."));
		assertEquals(View.VISIBLE, page.findViewById(R.id.adViewTopicDetail).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.madad_topic_detail).getVisibility());

		assertTrue(Logs.hits().contains("page /chapterList (ip anonymized)"));
		assertTrue(Logs.hits().contains("event Clicks/Select Chapter/Chapter : 2 Object Orientation/0 (ip anonymized)"));
		assertTrue(Logs.hits().contains("event Clicks/Select Topic/Topic : 5 Inheritance/0 (ip anonymized)"));
		assertTrue(Logs.hits().contains("page /topicList (ip anonymized)"));
		assertTrue(Logs.hits().contains("page /topicDetail (ip anonymized)"));
	}

	@Test
	public void bookListOpensChapters() {
		BookVO second = new BookVO();
		second.setBookTitle("Second Book");
		// The second book is stored before BookList is built, so its list shows two rows.
		new BookDao(RuntimeEnvironment.getApplication()).createBook(second);
		BookList books = Robolectric.buildActivity(BookList.class).setup().get();
		assertEquals(2, books.getListAdapter().getCount());
		assertEquals("Java Programming Notes", books.getListAdapter().getItem(0));
		Intent toChapters = clickRow(books, 0);
		assertEquals(ChapterList.class.getName(), toChapters.getComponent().getClassName());
		// The first row sends book id 1 and the book's title to the chapter list.
		assertEquals(1L, toChapters.getLongExtra("_id", 0));
		assertEquals("Java Programming Notes", toChapters.getStringExtra("book_title"));
		// the second book has no chapters yet: only the ad row shows
		ChapterList chapters = Robolectric.buildActivity(ChapterList.class, clickRow(books, 1)).setup().get();
		// With no chapters, the count is 1 because the banner row is always added.
		assertEquals(1, chapters.getListAdapter().getCount());
	}
}
