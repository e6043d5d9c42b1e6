INSERT INTO quiz_question VALUES
(1, 'Which primitive type holds a 64-bit integer?', 'int', 'long', 'short', 'byte', 1, 1, 'A long is 64 bits wide; an int is 32.'),
(2, 'What is 7 / 2 when both operands are int?', '3.5', '4', '3', '3.0', 2, 2, 'Integer division drops the fraction.'),
(3, 'Which keyword makes a class that cannot be extended?', 'final', 'static', 'abstract', 'private', 0, 5, 'A final class has no subclasses.'),
(4, 'How many interfaces may a class implement?', 'One', 'Two', 'None', 'Any number', 3, 6, 'A class extends one class but may implement many interfaces.'),
(5, 'Which exception must be caught or declared?', 'NullPointerException', 'IOException', 'ArithmeticException', 'IllegalStateException', 1, 7, 'IOException is checked; the others are runtime exceptions.'),
(6, 'When does a finally block run?', 'Only after an exception', 'Only without an exception', 'In both cases', 'Never', 2, 8, 'finally runs whether or not an exception was thrown.'),
(7, 'What is the default value of a boolean field?', 'true', 'false', 'null', '0', 1, 4, 'Boolean fields start as false.'),
(8, 'Which operator compares two object references?', '==', 'equals', '=', 'instanceof', 0, 2, '== compares references; equals compares contents.');
