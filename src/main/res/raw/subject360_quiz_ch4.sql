INSERT OR REPLACE INTO quiz_question VALUES
(9, 'Can a String object be changed after it is made?', 'Yes', 'No', NULL, NULL, 1, 9, 'Strings are immutable.'),
(10, 'Which collection keeps no duplicates?', 'List', 'Set', 'ArrayList', 'Queue', 1, 10, 'A Set holds each element once.'),
(11, 'Which class builds text efficiently in a loop?', 'String', 'Character', 'StringBuilder', 'Object', 2, 9, 'StringBuilder appends without making a new object each time.');
