INSERT OR REPLACE INTO chapter VALUES (4, 1, 'Java API');
BREAK_SQL
INSERT OR REPLACE INTO topic VALUES
(9, 4, 'Strings', '<p>A <code>String</code> cannot change once made. <code>StringBuilder</code> builds text in a loop without making a new object each time.</p>'),
(10, 4, 'Collections', '<p>A <code>List</code> keeps order and duplicates; a <code>Set</code> keeps no duplicates; a <code>Map</code> maps keys to values.</p>');
