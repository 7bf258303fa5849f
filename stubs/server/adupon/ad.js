document.write('<a href="http://localhost:18965/www/index.html"><img src="http://localhost:18965/images/ad.png" width="320" height="50"></a>');
