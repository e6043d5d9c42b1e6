CREATE TABLE book (_id INTEGER PRIMARY KEY, book_title TEXT NOT NULL);
BREAK_SQL
CREATE TABLE chapter (_id INTEGER PRIMARY KEY, book_id INTEGER NOT NULL, chapter_title TEXT NOT NULL);
BREAK_SQL
CREATE TABLE topic (_id INTEGER PRIMARY KEY, chapter_id INTEGER NOT NULL, topic_title TEXT NOT NULL, topic_text TEXT);
BREAK_SQL
CREATE TABLE quiz_question (_id INTEGER PRIMARY KEY, question TEXT NOT NULL, answer_1 TEXT, answer_2 TEXT, answer_3 TEXT, answer_4 TEXT, correct_answer INTEGER NOT NULL, related_topic_id INTEGER, answer_reason TEXT);
BREAK_SQL
CREATE TABLE unlock_features (_id TEXT PRIMARY KEY, title TEXT NOT NULL, description TEXT, points_required INTEGER NOT NULL);
BREAK_SQL
INSERT INTO book VALUES (1, 'Java Programming Notes');
BREAK_SQL
INSERT INTO chapter VALUES (1, 1, 'Language Basics'), (2, 1, 'Object Orientation'), (3, 1, 'Exceptions');
BREAK_SQL
INSERT INTO topic VALUES
(1, 1, 'Primitive Types', '<p>Java has eight primitive types: <code>byte</code>, <code>short</code>, <code>int</code>, <code>long</code>, <code>float</code>, <code>double</code>, <code>char</code> and <code>boolean</code>. A <code>long</code> holds 64 bits.</p>'),
(2, 1, 'Operators', '<p>Integer division drops the fraction: <code>7 / 2</code> is 3. <code>==</code> on objects compares references, not contents.</p>'),
(3, 1, 'Control Flow', '<p><code>if</code>, <code>switch</code>, <code>for</code>, <code>while</code> and <code>do</code> steer a program. <code>break</code> leaves a loop, <code>continue</code> starts its next round.</p>'),
(4, 2, 'Classes and Objects', '<p>A class describes state and behaviour; <code>new</code> makes an object of it. Fields get default values: 0, <code>false</code> or <code>null</code>.</p>'),
(5, 2, 'Inheritance', '<p>A class extends one class only. A <code>final</code> class cannot be extended.</p>'),
(6, 2, 'Interfaces', '<p>A class may implement any number of interfaces.</p>'),
(7, 3, 'Checked and Unchecked', '<p>Checked exceptions such as <code>IOException</code> must be caught or declared. Subclasses of <code>RuntimeException</code> need not be.</p>'),
(8, 3, 'try, catch and finally', '<p>A <code>finally</code> block runs whether or not an exception was thrown, unless the JVM exits first.</p>');
BREAK_SQL
INSERT INTO unlock_features VALUES
('CHAPTER_API_CONTENTS', 'Chapter 4: Java API', 'Notes on strings and collections', 50),
('CHAPTER_API_CONTENTS_QUESTIONS', 'Chapter 4 Questions', 'Quiz questions on strings and collections', 30);
